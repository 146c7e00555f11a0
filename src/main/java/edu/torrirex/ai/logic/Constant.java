package edu.torrirex.ai.logic;

/**
 * A named object, such as {@code truck} in {@code (at truck depot)}. Constants
 * with the same name are equal.
 */
public final class Constant implements Term {

	/** The name of the object. */
	public final String name;

	/**
	 * Creates a constant.
	 *
	 * @param name the name
	 */
	public Constant(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Constant && name.equals(((Constant) other).name);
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
