package edu.torrirex.ai.sl;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.Settings;
import edu.torrirex.ai.data.DataPoint;
import edu.torrirex.ai.data.LabeledDataSet;
import edu.torrirex.ai.data.Value;

/** A classifier that always returns the majority
    class from the training data.  This
    classifier is really only useful for comparison:
    if an algorithm can't learn better than the majority
    classifier, then it is basically broken.
*/
public final class MajorityModel implements Model {
	
	/** The mode from the training data. */
	private Value mode;

	static {
		long l = Settings.VERSION_UID;
	}
	
    /** Constructor.  This method saves the majority class
        from the training data (using method
        {@link LabeledDataSet#getMode}).
        
        @param data The training data.*/
    public MajorityModel(LabeledDataSet data) {
        // The mode is computed once, over the labels only, so every later call to classify returns
        // this same value.
        mode = data.getMode(data.labels);
    }

    public final Value classify(DataPoint point, SearchBudget budget) {
        // Both the point and the budget are ignored, so classifying never spends any budget.
        return mode;
    }
}
