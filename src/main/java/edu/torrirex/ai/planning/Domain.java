package edu.torrirex.ai.planning;

import edu.torrirex.ai.util.ImmutableArray;

/**
 * A planning domain: the operators its problems can use.
 */
public class Domain {

	/** The domain's name. */
	public final String name;

	/** The operators. */
	public final ImmutableArray<Operator> operators;

	/**
	 * Creates a domain.
	 *
	 * @param name the domain's name
	 * @param operators the operators
	 */
	public Domain(String name, Operator... operators) {
		this.name = name;
		this.operators = new ImmutableArray<>(operators);
	}
}
