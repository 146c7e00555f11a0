package edu.torrirex.ai.sl;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.data.LabeledDataSet;

/**
 * A supervised learning algorithm: it learns a {@link Model} from labeled examples.
 */
public abstract class Learner {
	
	private final String name;
	
	/**
	 * Creates a learner with the given name.
	 */
	public Learner(String name) {
		this.name = name;
	}
	
	@Override
	public String toString() {
		return name;
	}
	
	/**
	 * Learns a model that labels points like those of the given data set, within the given budget.
	 */
	public abstract Model learn(LabeledDataSet data, SearchBudget budget);
}
