package edu.torrirex.ai.sl.knn;

import edu.torrirex.ai.data.Value;

import java.util.Arrays;

/**
 * A set of nearest neighbors.
 * 
 */
public final class NearestNeighbors {

	/**
	 * Set of nearest neighbors.
	 */
	private final Neighbor[] neighbors;

	/**
	 * Generates a new set of nearest neighbors.
	 * 
	 * @param k
	 *            the number of nearest neighbors to use
	 */
	public NearestNeighbors(int k) {
		// Slots 0 to k-1 hold the nearest points seen so far. The extra last slot is scratch space
		// for the next candidate.
		neighbors = new Neighbor[k + 1];
		for (int i = 0; i < neighbors.length; i++) {
			neighbors[i] = new Neighbor();
		}
	}

	/**
	 * Adds a data point to this set of nearest neighbors if it is closer.
	 * 
	 * @param label
	 *            the label of the data point
	 * @param distance
	 *            the distance of the data point
	 */
	public final void add(Value label, double distance) {
		// After each sort the farthest entry is in the last slot, so overwriting it drops that
		// entry. The stable sort keeps earlier points ahead on equal distances.
		neighbors[neighbors.length - 1].label = label;
		neighbors[neighbors.length - 1].distance = distance;
		Arrays.sort(neighbors);
	}

	/**
	 * Returns the label that occurs most often among the k nearest neighbors.
	 * 
	 * @return the majority label
	 */
	public final Value majorityLabel() {
		// At least k points must have been added, or a null label in the first k slots is
		// dereferenced. On a count tie, the nearer label wins.
		Value majority = null;
		int count = 0;
		for (int i = 0; i < neighbors.length - 1; i++) {
			Value label = neighbors[i].label;
			int localCount = 0;
			for (int j = 0; j < neighbors.length - 1; j++) {
				if (label.equals(neighbors[j].label)) {
					localCount++;
				}
			}
			if (localCount > count) {
				majority = neighbors[i].label;
				count = localCount;
			}
		}
		return majority;
	}

}
