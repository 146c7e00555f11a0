package edu.torrirex.ai.sl.dt;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.data.DataPoint;
import edu.torrirex.ai.data.Discrete;
import edu.torrirex.ai.data.Feature;
import edu.torrirex.ai.data.LabeledDataPoint;
import edu.torrirex.ai.data.LabeledDataSet;
import edu.torrirex.ai.data.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Decision tree node where each child represents one value of a discrete
 * feature.
 */
public final class DiscreteBranchNode extends BranchNode
{
    /**
     * The feature defining this node.
     */
    private Feature feature;
    
    /**
     * The children of this node mapped from their corresponding feature value.
     */
    private final LinkedHashMap childrenByValue;
    
    private DiscreteBranchNode(Feature feature, LinkedHashMap childrenByValue)
    {
        // The array is filled in the map's insertion order, so entry i is the child for the i-th
        // value. Until grow() runs, the map and the array hold the same PendingNode objects.
        super(feature, (TreeNode[])childrenByValue.values().toArray(
            new TreeNode[childrenByValue.size()])
            );
        
        this.feature = feature;
        this.childrenByValue = childrenByValue;
    }
    
    public DiscreteBranchNode(Feature feature, LabeledDataSet data)
    {
        this(feature, buildChildren(data, feature));
    }
    
    /**
     * Create the node's children from a set of data and the feature to defining
     * the branching.
     * 
     * @param  toSplit the data to split
     * @param  feature the feature defining the split
     * @return the node's children mapped from their corresponding feature value
     */
    private static final LinkedHashMap buildChildren(LabeledDataSet toSplit,
        Feature feature)
    {
        LinkedHashMap children = new LinkedHashMap();
        
        // There is one child per value actually present in this data, so every child's subset has
        // at least one point.
        for (Discrete value : (Set<Discrete>)(Set)toSplit.getValues(feature))
        {
            ArrayList points = new ArrayList();
            
            // Gather all data the has the specified value for the feature.
            for (LabeledDataPoint p : toSplit.points)
            {
                if (((Discrete)p.get(feature)).equals(value))
                {
                    points.add(p);
                }
            }
            
            // Construct child data set.
            LabeledDataSet data = new LabeledDataSet(
                toSplit.name, toSplit.features, toSplit.labels, points
                ).remove(feature);
            
            // The split feature is removed from the child data so it cannot be chosen again
            // further down this branch.
            children.put(value, new PendingNode(data));
        }
        
        return children;
    }
    
    @Override
    public final Value classify(DataPoint input, SearchBudget budget)
    {
        TreeNode child = (TreeNode)childrenByValue.get(input.get(feature));
        
        // An unseen value falls back to a majority vote over the children. Each child counts once,
        // whatever its training size.
        if (child == null) // The feature has a value the training data does not.
        {
            // Take simple vote
            Value best = null;
            int bestVote = 0;
            HashMap votes = new HashMap();
            
            for (TreeNode node : super.children)
            {
                Value c = node.classify(input, budget);
                
                int v = votes.containsKey(c) ? (Integer)votes.get(c)+1 : 1;
                votes.put(c, v);
                
                // The strict comparison makes ties go to the earliest child in value order.
                if (v > bestVote)
                {
                    best = c;
                    bestVote = v;
                }
            }
            
            return best;
        }
        else
        {
            return child.classify(input, budget);
        }
    }
    
    @Override
    final void grow()
    {
        // put() on an existing key only replaces the value. It does not change the key set, so
        // iterating the keys while doing this is allowed.
        for (Discrete value : (Set<Discrete>)childrenByValue.keySet())
        {
            childrenByValue.put(value,
                ((PendingNode)childrenByValue.get(value)).build());
        }
        
        // The array holds the same pending nodes as the map. Because build() caches its result,
        // both views end up with identical built nodes.
        for (int i = 0; i < super.children.length; i++)
        {
            super.children[i] = ((PendingNode)super.children[i]).build();
        }
    }
}
