package edu.torrirex.ai.data;

import java.io.Serializable;

/**
 * Represents a single value in a dataset example, aka "instance", "object", or "sample".
 * <p>
 * Use {@link Value} for the type of value whenever the exact type of the value is unknown.
 */
public interface Value extends Serializable {
	
	/**
	 * @see Discrete
	 */
	public default boolean isDiscrete() {
		// These test the runtime class of this value. Feature has same-named methods that test a
		// feature's declared type instead.
		return this instanceof Discrete;
	}
	
	/**
	 * @see Numeric
	 */
	public default boolean isNumeric() {
		return this instanceof Numeric;
	}
	
	/**
	 * @see Nominal
	 */
	public default boolean isNominal() {
		return this instanceof Nominal;
	}
	
	/**
	 * @see Ordinal
	 */
	public default boolean isOrdinal() {
		return this instanceof Ordinal;
	}
	
	/**
	 * @see Interval
	 */
	public default boolean isInterval() {
		return this instanceof Interval;
	}
}
