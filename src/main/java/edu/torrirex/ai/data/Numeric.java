package edu.torrirex.ai.data;

/**
 * Represents a type of value that can be compared to other values of the same type
 * using ordinal comparison operators (unlike unordered {@link Discrete} values).
 * <p>
 * Each value has a {@link #getNumber() number} for comparing the value to other values of the same type.
 */
public interface Numeric extends Value, Comparable<Numeric> {
	
	/**
	 * Gives a numeric value of this value for, for example, calculating the mean, min, and/or max of
	 * the values in a data set.
	 * This value has nothing to do with the string representation of the object, which can be accessed
	 * by {@link Object#toString()}.
	 */
	public double getNumber();
	
	/**
	 * Is this value considered less than the given value?
	 * Only values of the same type can be compared.
	 * @see #comesAfter(Numeric)
	 */
	public default boolean comesBefore(Numeric value) {
		// Types must match exactly, not just share a supertype. Comparing two different Numeric
		// classes throws.
		if (this.getClass().equals(value.getClass())) {
			return this.getNumber() < value.getNumber();
		} else {
			throw new UnsupportedOperationException("Cannot compare " + this.getClass().getSimpleName().toLowerCase() + " values to " + value.getClass().getSimpleName().toLowerCase() + " values.");
		}
	}
	
	/**
	 * Is this value considered greater than the given value?
	 * Only values of the same type can be compared.
	 * @see #comesBefore(Numeric)
	 */
	public default boolean comesAfter(Numeric value) {
		if (this.getClass().equals(value.getClass())) {
			return this.getNumber() > value.getNumber();
		} else {
			throw new UnsupportedOperationException("Cannot compare " + this.getClass().getSimpleName().toLowerCase() + " values to " + value.getClass().getSimpleName().toLowerCase() + " values.");
		}
	}
	
	/**
	 * Compares this value to another value of the same {@link #getClass() type}
	 * by their {@link #getNumber() numbers}.
	 *
	 * @return 0 if the two values are equivalent, 1 if this value comes after the other value, or -1 otherwise
	 * @see #comesBefore(Numeric)
	 * @throws UnsupportedOperationException if the other value is not the same {@link #getClass() type} of value
	 */
	@Override
	public default int compareTo(Numeric o) {
		// Ordering follows getNumber only. A NaN number fails both strict tests and so compares as
		// equal to everything.
		if (comesBefore(o)) {
			return -1;
		} else if (comesAfter(o)) {
			return 1;
		} else {
			return 0;
		}
	}
}
