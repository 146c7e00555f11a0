package edu.torrirex.ai.sat;

import edu.torrirex.ai.logic.AtomicProposition;
import edu.torrirex.ai.util.ImmutableArray;

/**
 * A Boolean variable of a {@link Problem}, standing for one atomic proposition.
 */
public final class Variable {

	/** The atomic proposition the variable stands for. */
	public final AtomicProposition proposition;

	/** The occurrences of the variable in the clauses. */
	public final ImmutableArray<Literal> literals;

	/** The position in the problem's variables. */
	final int index;

	/** The array behind {@link #literals}, filled by the problem. */
	final Literal[] occurrences;

	Variable(AtomicProposition proposition, int index, int occurrences) {
		this.proposition = proposition;
		this.index = index;
		this.occurrences = new Literal[occurrences];
		this.literals = new ImmutableArray<>(this.occurrences);
	}

	@Override
	public String toString() {
		return proposition.toString();
	}
}
