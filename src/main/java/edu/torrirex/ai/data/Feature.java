package edu.torrirex.ai.data;

import edu.torrirex.ai.Settings;

import java.io.Serializable;

/**
 * Represents a set of values of a single type.
 *
 * @param <V> the type of values for this feature, used for compile-time type checking
 */
public class Feature<V extends Value> implements Serializable {
	
	private static final long serialVersionUID = Settings.VERSION_UID;
	
	/**
	 * The name of this feature, aka the name of the set of values.
	 */
	public final String name;
	
	/**
	 * The type of values in this feature.
	 * This property is used for {@link #isNumeric()} and {@link #isNominal()};
	 */
	public final Class<V> type;
	
	/**
	 * Creates a new feature with the given name and type of values.
	 * The values of the feature can be obtained later using {@link DataSet#getValues(Feature)}.
	 */
	public Feature(String name, Class<V> type) {
		this.name = name;
		this.type = type;
	}
	
	/**
	 * Equality requires the exact same class plus matching name and type, so a subclass instance
	 * never equals a plain Feature.
	 */
	@Override
	public boolean equals(Object other) {
		// features are very unlikely to be subclassed, but let's cover our bases
		if (other == null || !this.getClass().equals(other.getClass()))
			return false;
		// features are equal only if both the name and the value type match
		if (this.name.equals(((Feature<?>) other).name) && this.type.equals(((Feature<?>) other).type))
			return true;
		return false;
	}
	
	/**
	 * Hashing by name alone stays consistent with equals, since equal features share a name.
	 * Same-named features of different types collide but are still unequal.
	 */
	@Override
	public int hashCode() {
		// features with the same name must have the same hash code
		return this.name.hashCode();
	}
	
	@Override
	public String toString() {
		return name;
	}
	
	/**
	 * Does the type of values in this feature implement the {@link Discrete} interface?
	 *
	 * @return {@code true} if the type of value implements the {@link Discrete} interface, {@code false} otherwise
	 * @see Discrete
	 * @see #isNumeric()
	 */
	public boolean isDiscrete() {
		// These checks test the feature's declared type, not any stored value. Value has matching
		// per-value checks.
		return Discrete.class.isAssignableFrom(type);
	}
	
	/**
	 * Does the type of values in this feature implement the {@link Numeric} interface?
	 * This is used by DataSet to determine if the values of the feature can be compared
	 * using any of the getter methods, e.g. {@link DataSet#getMin(Feature)}.
	 *
	 * @return {@code true} if the type of value implements the {@link Numeric} interface, {@code false} otherwise
	 * @see Numeric
	 * @see #isNominal()
	 */
	public boolean isNumeric() {
		return Numeric.class.isAssignableFrom(type);
	}
	
	/**
	 * @see Nominal
	 */
	public boolean isNominal() {
		return Nominal.class.isAssignableFrom(type);
	}
	
	/**
	 * @see Ordinal
	 */
	public boolean isOrdinal() {
		return Ordinal.class.isAssignableFrom(type);
	}
	
	/**
	 * @see Interval
	 */
	public boolean isInterval() {
		return Interval.class.isAssignableFrom(type);
	}
}
