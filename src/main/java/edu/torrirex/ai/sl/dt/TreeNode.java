/*
 * Base model type extended by leaf, branch and pending decision tree nodes.
 */
package edu.torrirex.ai.sl.dt;

import edu.torrirex.ai.Settings;
import edu.torrirex.ai.sl.Model;

/**
 * Node in a DecisionTree.
 */
public abstract class TreeNode implements Model
{
    private static final long serialVersionUID = Settings.VERSION_UID;
}
