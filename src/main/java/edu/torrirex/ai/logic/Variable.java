package edu.torrirex.ai.logic;

/**
 * A placeholder for a constant, such as an operator's parameter. Each variable
 * is equal only to itself, so two variables of the same name stay distinct.
 */
public final class Variable implements Term {

	/** The name, used for printing. */
	public final String name;

	/**
	 * Creates a new variable.
	 *
	 * @param name the name
	 */
	public Variable(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
