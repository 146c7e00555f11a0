package edu.torrirex.ai.sl.dt;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.Settings;
import edu.torrirex.ai.data.DataPoint;
import edu.torrirex.ai.data.Feature;
import edu.torrirex.ai.data.LabeledDataPoint;
import edu.torrirex.ai.data.LabeledDataSet;
import edu.torrirex.ai.data.Numeric;
import edu.torrirex.ai.data.Value;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Decision tree node where each child represents a cluster of numeric feature
 * values around a mean; inputs go to the child with the nearest mean.
 */
public final class NumericBranchNode extends BranchNode
{
    private static final long serialVersionUID = Settings.VERSION_UID;
    
    /**
     * The feature defining this node.
     */
    private Feature feature;
    
    /**
     * The children of this node mapped from their corresponding feature value
     * mean.
     */
    private final LinkedHashMap childrenByMean;
    
    private NumericBranchNode(Feature feature, LinkedHashMap childrenByMean)
    {
        super(feature, (TreeNode[])childrenByMean.values().toArray(
            new TreeNode[childrenByMean.size()]));
        
        this.feature = feature;
        this.childrenByMean = childrenByMean;
    }
    
    public NumericBranchNode(Feature feature, LabeledDataSet data)
    {
        this(feature, buildClusters(data, feature));
    }
    
    /**
     * Create the node's children from a set of data and the feature to defining
     * the branching.
     * 
     * @param  toSplit the data to split
     * @param  feature the feature defining the split
     * @return the node's children mapped from their corresponding feature value
     */
    private static final LinkedHashMap buildClusters(LabeledDataSet toSplit,
        Feature feature)
    {
        // Keys are the mean of the feature within each label's points. Two labels with equal means
        // collapse into one key.
        LinkedHashMap clusters = new LinkedHashMap();
        
        // Create an empty cluster for each label value.
        for (Value v : toSplit.getValues(toSplit.labels))
        {
            ArrayList points = new ArrayList();
            
            // Gather all data that has the specified label.
            for (LabeledDataPoint p : toSplit.points)
            {
                if (p.label.equals(v))
                {
                    points.add(p);
                }
            }
            
            // Create cluster
            clusters.put(new LabeledDataSet(
                    toSplit.name, toSplit.features, toSplit.labels, points
                    ).getMean(feature).getNumber(),
                new ArrayList()
                );
        }
        
        // Place each point in its nearest cluster.
        for (LabeledDataPoint point : toSplit.points)
        {
            ArrayList nearest = null;
            double distance = Double.POSITIVE_INFINITY;
            
            for (Double c : (Set<Double>)clusters.keySet())
            {
                double d = Math.abs(((Numeric)point.get(feature)).getNumber()-c);
                // The strict comparison makes a point equally close to two means join the
                // first-inserted cluster. Example: means 2 and 10, point 5: distances 3 and 5, so
                // it joins mean 2.
                if (d < distance)
                {
                    nearest = (ArrayList)clusters.get(c);
                    distance = d;
                }
            }
            
            nearest.add(point);
        }
        
        // Delete any clusters with not members.
        for (Iterator i = clusters.keySet().iterator(); i.hasNext(); )
        {
            // A label's mean may attract no points, since another mean can sit closer to all of
            // them. Empty clusters are dropped so that every child has data.
            if (((ArrayList)clusters.get(i.next())).size() == 0)
            {
                i.remove();
            }
        }
        
        // Construct child nodes.
        LinkedHashMap children = new LinkedHashMap();
        for (Double c : (Set<Double>)clusters.keySet())
        {
            // Construct child data set.
            LabeledDataSet data = new LabeledDataSet(
                toSplit.name, toSplit.features, toSplit.labels, (Iterable)clusters.get(c)
                ).remove(feature);
            
            // The split feature is removed so child nodes cannot split on it again.
            children.put(c, new PendingNode(data));
        }
        
        return children;
    }
    
    @Override
    public final Value classify(DataPoint input, SearchBudget budget)
    {
        double value = ((Numeric)input.get(feature)).getNumber();
            
        TreeNode child = null;
        double distance = Double.POSITIVE_INFINITY;
        
        for (double keyValue : (Set<Double>)childrenByMean.keySet())
        {
            // This is the same nearest-mean rule used to place training points, so inputs follow
            // the branch their neighbours took.
            double d = Math.abs(value-keyValue);
            if (d < distance)
            {
                child = (TreeNode)childrenByMean.get(keyValue);
                distance = d;
            }
        }
        
        return child.classify(input, budget);
    }
    
    @Override
    final void grow()
    {
        // Only the values are replaced, so the key set and its order stay unchanged during
        // iteration.
        for (double keyValue : (Set<Double>)childrenByMean.keySet())
        {
            childrenByMean.put(keyValue, ((PendingNode)
                childrenByMean.get(keyValue)).build());
        }
        
        for (int i = 0; i < super.children.length; i++)
        {
            // build() caches its result, so this returns the same nodes that were just stored in
            // the map.
            super.children[i] = ((PendingNode)super.children[i]).build();
        }
    }
}
