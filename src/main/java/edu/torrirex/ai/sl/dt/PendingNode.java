package edu.torrirex.ai.sl.dt;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.Settings;
import edu.torrirex.ai.data.DataPoint;
import edu.torrirex.ai.data.Feature;
import edu.torrirex.ai.data.LabeledDataPoint;
import edu.torrirex.ai.data.LabeledDataSet;
import edu.torrirex.ai.data.Value;
import edu.torrirex.ai.util.Utilities;


/**
 * Decision tree empty node which will be turned into a BranchNode or LeafNode
 * when run. Called "pending" because the best split feature has not been
 * chosen yet.
 */
final class PendingNode extends TreeNode
{
    private static final long serialVersionUID = Settings.VERSION_UID;
    
    /**
     * The data to split and place in child nodes.
     */
    private LabeledDataSet data;
    
    /**
     * If this pending node or if this has already been split, a new tree node.
     */
    private TreeNode split = null;
    
    /**
     * Builds an internal placeholder node in a decision tree.
     * 
     * @param data data to be split on feature value
     */
    public PendingNode(LabeledDataSet data)
    {
        this.data = data;
    }
    
    @Override
    public final Value classify(DataPoint input, SearchBudget budget)
    {
        // After build(), every pending node in a tree has been replaced by a branch or leaf, so
        // this is never reached through a built tree.
        throw new UnsupportedOperationException("Placeholder node cannot act"
            +" as a classifier.");
    }
    
    /**
     * Turn this pending node into an actual decision tress node. This will find
     * the best split feature and make children nodes if there are still features
     * to try, else it will construct a leaf node.
     * 
     * @return more specific node than pending: branch or leaf
     */
    public final TreeNode build()
    {
        // The result is cached: later calls return the same node without recomputing.
        // BranchNode.grow() relies on this when building the map and array views.
        if (split == null)
        {
            // Split data or create leaf if turn is pure or no feature to split on.
            if (data.features.size() == 0 || data.getValues(data.labels).size() == 1)
            {
                // Construct leaf node with label value that out numbers all others.
                split = new LeafNode(data.getMode(data.labels));
            }
            else
            {
                // Find the best feature upon which to split the data.
                double bestGain = Double.NEGATIVE_INFINITY;
                
                // A full candidate node with pending children is built for every feature. Only the
                // best one is kept and grown; the rest are discarded.
                for (Feature feature : data.features)
                {
                    BranchNode node = feature.isDiscrete()
                        ? new DiscreteBranchNode(feature, data)
                        : new NumericBranchNode(feature, data);
                    
                    // Calculate weighted children entropies.
                    double entropy = 0;
                    for (TreeNode child : node.children)
                    {
                        PendingNode pendingChild = (PendingNode)child;
                        // This is the weighted child entropy. Example: 10 points split 4 and 6,
                        // with entropies 1.0 and 0.0, gives 0.4·1.0 + 0.6·0.0 = 0.4.
                        entropy += ((double)pendingChild.data.points.size() /
                            (double)data.points.size()) * pendingChild.entropy();
                    }
                    
                    // Determine gain over his entropy.
                    double gain = entropy()-entropy;
                    
                    // Find splitter that gives highest gain.
                    if (gain > bestGain)
                    {
                        // The strict comparison keeps the first feature in data.features order on
                        // ties. Starting from negative infinity guarantees some feature is chosen.
                        split = node;
                        bestGain = gain;
                    }
                }
                
                // Give the best child node the information it needs to construct
                // children and then get it to build them.
                BranchNode node = (BranchNode)split;
                // Growing builds each child, which recursively splits further, so the whole
                // subtree is complete when build() returns.
                node.grow();
            }
        }
        
        return split;
    }
    
    /**
     * Inverse of the amount of order in this nodes portion of the data.
     * 
     * @return inverse of the amount of order in this nodes portion of the data
     */
    private double entropy()
    {
        // Entropy is −Σ p·log2(p) over labels. Only labels present in the data are counted, so p >
        // 0. Example: two labels at 5 points each gives 1.0; a single label gives 0.
        double entropy = 0;
        
        for (Value v : data.getValues(data.labels))
        {
            // Calculate the probability this label value is selected from data.
            double probability = 0;
            for (LabeledDataPoint p : data.points)
            {
                if (p.label.equals(v))
                {
                    probability++;
                }
            }
            probability /= data.points.size();
            
            entropy += probability*Utilities.log2(probability);
        }
        
        return -entropy;
    }
}
