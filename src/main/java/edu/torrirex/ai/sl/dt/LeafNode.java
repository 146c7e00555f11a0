package edu.torrirex.ai.sl.dt;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.Settings;
import edu.torrirex.ai.data.DataPoint;
import edu.torrirex.ai.data.Value;

/**
 * Decision tree terminal node.
 */
public final class LeafNode extends TreeNode
{
    private static final long serialVersionUID = Settings.VERSION_UID;
    
    /**
     * The value at this node for all inputs.
     */
    private Value value;
    
    /**
     * PendingNode supplies the most common label of its data here.
     */
    public LeafNode(Value value)
    {
        this.value = value;
    }
    
    @Override
    public final Value classify(DataPoint input, SearchBudget budget)
    {
        // The input is ignored: every point reaching this leaf gets the same label.
        return this.value;
    }
}
