package edu.torrirex.ai.sl.dt;

import edu.torrirex.ai.Settings;
import edu.torrirex.ai.data.Feature;

/**
 * Decision tree node with multiple children.
 */
public abstract class BranchNode extends TreeNode
{
    private static final long serialVersionUID = Settings.VERSION_UID;
    
    /**
     * The branches from this node.
     */
    final TreeNode[] children;
    
    public BranchNode(Feature feature, TreeNode[] children)
    {
        // The array is kept by reference, not copied. grow() in each subclass overwrites its
        // entries in place with built nodes.
        this.children = children;
    }
    
    /**
     * Turn "pending" nodes into actual decision tree nodes.
     */
    abstract void grow();
}
