/*
 * Registers a Naive Bayes learner under the name "nbayes" that builds a NaiveBayesModel from the
 * training set, without consulting the search budget.
 */
package edu.torrirex.ai.sl.nb;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.data.LabeledDataSet;
import edu.torrirex.ai.sl.Learner;
import edu.torrirex.ai.sl.Model;

public class NaiveBayesLearner extends Learner {

    public NaiveBayesLearner() {
        super("nbayes");
    }

    @Override
    public Model learn(LabeledDataSet training, SearchBudget budget) {
        return new NaiveBayesModel(training);
    }
    
}
