package edu.torrirex.ai.sl.knn;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.data.LabeledDataSet;
import edu.torrirex.ai.sl.Learner;
import edu.torrirex.ai.sl.Model;

/**
 * A k-nearest neighbors trainer. This class uses the Euclidean distance
 * function.
 * 
 */
public class KNNLearner extends Learner {

	/**
	 * The number of neighbors to use.
	 */
	private int k = 5;

	private KNNLearner(int k) {
		// The learner name is built here; the data set passed to learn is kept as-is by the model.
		super(k + "nn");
	}

	/**
	 * Defaults to 5 neighbors.
	 */
	public KNNLearner() {
		this(5);
	}

	/**
	 * Returns a k-nearest neighbors model for the given data set.
	 * 
	 * @param dataSet
	 *            the data set to learn from
	 * @param budget
	 *            the search budget
	 * @return the k-nearest neighbors model
	 */
	@Override
	public Model learn(LabeledDataSet dataSet, SearchBudget budget) {
		// Nothing is computed here. Each classification scans every stored point.
		return new KNNModel(dataSet, k);
	}

}
