package edu.torrirex.ai.sat;

import edu.torrirex.ai.util.ImmutableArray;

/**
 * A disjunction of literals; the empty clause is false.
 */
public final class Clause {

	/** The literals. */
	public final ImmutableArray<Literal> literals;

	/** The array behind {@link #literals}, filled by the problem. */
	final Literal[] array;

	Clause(int size) {
		this.array = new Literal[size];
		this.literals = new ImmutableArray<>(array);
	}
}
