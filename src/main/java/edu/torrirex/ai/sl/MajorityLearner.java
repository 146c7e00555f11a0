package edu.torrirex.ai.sl;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.data.LabeledDataSet;

/** A learner that builds a classifier which always
    returns the majority class from the training data.  This
    classifier is really only useful for comparison:
    if an algorithm can't learn better than the majority
    classifier, then it is basically broken. */
public class MajorityLearner extends Learner {
    /** Constructor.  Initializes with name "majority". */
    public MajorityLearner() {
        super("majority");
    }
    
    @Override
    public Model learn(LabeledDataSet data, 
                       SearchBudget budget) {
        // The budget is never consulted here; the only work is the mode computation inside the
        // MajorityModel constructor.
        return new MajorityModel(data);
    }
}
