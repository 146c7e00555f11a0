package edu.torrirex.ai.sat;

/**
 * An occurrence of a variable in a clause, positive or negated.
 */
public final class Literal {

	/** The variable. */
	public final Variable variable;

	/** True for the variable itself, false for its negation. */
	public final boolean valence;

	/** The clause holding this literal. */
	public final Clause clause;

	Literal(Variable variable, boolean valence, Clause clause) {
		this.variable = variable;
		this.valence = valence;
		this.clause = clause;
	}
}
