package edu.torrirex.ai.sl.knn;

import edu.torrirex.ai.data.Value;

/**
 * A neighbor. This class implements the {@link Comparable} interface so that
 * neighbors can be sorted by distance.
 * 
 */
final class Neighbor implements Comparable<Neighbor> {

	/**
	 * The label of this neighbor.
	 */
	public Value label = null;

	/**
	 * The distance to this neighbor.
	 */
	public double distance = Double.POSITIVE_INFINITY;

	/**
	 * Compares this neighbor against another neighbor by their distances.
	 * 
	 * @param other
	 *            the neighbor to which this neighbor will be compared
	 * 
	 * @return zero when this neighbor's distance is equal to the other
	 *         neighbor's distance, -1 when this neighbor's distance is less than
	 *         the other neighbor's distance, or 1 when this neighbor's distance
	 *         is greater than the other neighbor's distance
	 */
	@Override
	public final int compareTo(Neighbor other) {
		// Unfilled slots start at infinity and sort last. Infinity minus infinity is NaN, which
		// fails both tests, so two unfilled slots compare as equal.
		double diff;
		if ((diff = distance - other.distance) < 0.0) {
			return -1;
		} else if (diff > 0.0) {
			return 1;
		} else {
			return 0;
		}
	}

}
