/*
 * Trains nothing: learn ignores the budget and wraps the data set's label values in a random model
 * seeded with zero, so repeated calls give identical models.
 */
package edu.torrirex.ai.sl.rnd;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.data.LabeledDataSet;
import edu.torrirex.ai.sl.Learner;
import edu.torrirex.ai.sl.Model;

public class RandomLearner extends Learner {
	
	private int seed = 0;
	
	private RandomLearner(int seed) {
		super("random");
	}
	
	public RandomLearner() {
		this(0);
	}

	@Override
	public Model learn(LabeledDataSet data, SearchBudget budget) {
		return new RandomModel(seed, data.getValues(data.labels));
	}

}
