package edu.torrirex.ai.sl;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.data.DataPoint;
import edu.torrirex.ai.data.Value;

import java.io.Serializable;

/**
 * A classifier that a {@link Learner} has learned.
 */
public interface Model extends Serializable {
	
	/**
	 * Gives the label this model predicts for the given point, within the given budget.
	 */
	public Value classify(DataPoint point, SearchBudget budget);
}
