package edu.torrirex.ai.sl.knn;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.Settings;
import edu.torrirex.ai.data.DataPoint;
import edu.torrirex.ai.data.LabeledDataSet;
import edu.torrirex.ai.data.Numeric;
import edu.torrirex.ai.data.Value;
import edu.torrirex.ai.sl.Model;

/**
 * A k-nearest neighbors model for supervised learning. This model uses the
 * Euclidean distance function.
 * 
 */
public final class KNNModel implements Model {

	// Reads the version UID; the value is not stored.
	static {
		long versionUid = Settings.VERSION_UID;
	}

	/**
	 * The data set this model learned from.
	 */
	private LabeledDataSet dataSet;

	/**
	 * The number of neighbors to use.
	 */
	private int neighborCount;

	/**
	 * Generates a new k-nearest neighbors model.
	 * 
	 * @param dataSet
	 *            the data set this model learns from
	 * @param neighborCount
	 *            the number of neighbors to use
	 */
	public KNNModel(LabeledDataSet dataSet, int neighborCount) {
		this.dataSet = dataSet;
		this.neighborCount = neighborCount;
	}

	/**
	 * Each call rebuilds the neighbor set and scans the whole data set.
	 */
	public final Value classify(DataPoint point, SearchBudget budget) {
		NearestNeighbors neighbors = new NearestNeighbors(neighborCount);
		for (int i = 0; i < dataSet.points.size(); i++) {
			// Get the neighbor's label.
			Value label = dataSet.points.get(i).label;
			

			// Compute the Euclidean distance to the new data point.
			double distance = 0.0;
			// Iterates over the stored point's values. The query point must have at least as many,
			// in the same attribute order.
			for (int j = 0; j < dataSet.points.get(i).values.size(); j++) {
				double value = valueDistance(dataSet.points.get(i).values
						.get(j), point.values.get(j));
				// For example, numbers 4 and 1 add 9, and two different nominal values add 1.
				distance += value * value;
			}

			// Add the neighbor to the set of nearest neighbors.
			neighbors.add(label, Math.sqrt(distance));
		}

		// Return the majority label.
		return neighbors.majorityLabel();
	}

	private static double valueDistance(Value value1, Value value2) {
		// The type is judged from the stored value alone. The query value must then be Numeric
		// too.
		if (value1 instanceof Numeric) {
			return ((Numeric) value1).getNumber()
					- ((Numeric) value2).getNumber();
		} else {
			// Non-numeric values count 0 when equal and 1 otherwise.
			return value1.equals(value2) ? 0 : 1;
		}
	}

}
