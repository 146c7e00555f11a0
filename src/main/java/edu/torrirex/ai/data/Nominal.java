package edu.torrirex.ai.data;

import edu.torrirex.ai.Settings;

/**
 * A {@link Discrete} value with no order, identified by its text alone, such as "sunny" or "male".
 */
public class Nominal implements Discrete {
	
	private static final long serialVersionUID = Settings.VERSION_UID;
	
	private final String name;
	
	/**
	 * Creates a nominal value with the given text.
	 */
	public Nominal(String name) {
		this.name = name;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public boolean equals(Object other) {
		return other instanceof Nominal && name.equals(((Nominal) other).name);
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
