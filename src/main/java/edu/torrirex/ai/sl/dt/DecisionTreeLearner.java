/*
 * Trains a decision tree by wrapping the whole labeled data set in one pending root node and
 * letting its build step choose splits recursively.
 */
package edu.torrirex.ai.sl.dt;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.data.LabeledDataSet;
import edu.torrirex.ai.sl.Learner;
import edu.torrirex.ai.sl.Model;

/**
 * Tool for creating a decision tree.
 */
public class DecisionTreeLearner extends Learner
{
    public DecisionTreeLearner()
    {
        super("dtree");
    }
    
    @Override
    public Model learn(LabeledDataSet data, SearchBudget budget)
    {
        // build() returns the grown root, a LeafNode or BranchNode, never the PendingNode itself.
        return new PendingNode(data).build();
    }
}
