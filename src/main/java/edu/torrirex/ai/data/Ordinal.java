package edu.torrirex.ai.data;

import edu.torrirex.ai.Settings;

/**
 * A named value with a place in an order, such as "small" &lt; "medium" &lt; "large".
 * Its {@link #getNumber() number} is its index in that order.
 */
public class Ordinal implements Discrete, Numeric {
	
	private static final long serialVersionUID = Settings.VERSION_UID;
	
	private final String name;
	
	private final int index;
	
	/**
	 * Creates an ordinal value with the given text and its index in the order, counted from 0.
	 */
	public Ordinal(String name, int index) {
		this.name = name;
		this.index = index;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public double getNumber() {
		return index;
	}
	
	@Override
	public boolean equals(Object other) {
		return other instanceof Ordinal && name.equals(((Ordinal) other).name) && index == ((Ordinal) other).index;
	}
	
	@Override
	public int hashCode() {
		return name.hashCode();
	}
	
	@Override
	public String toString() {
		return name;
	}
}
