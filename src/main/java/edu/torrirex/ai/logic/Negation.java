package edu.torrirex.ai.logic;

/**
 * The negation of a proposition. The negation of an atom is a
 * {@link NegatedAtom}, made by {@link AtomicProposition#negate()}.
 */
public class Negation implements Proposition {

	/** The negated proposition. */
	public final Proposition argument;

	/**
	 * Creates a negation.
	 *
	 * @param argument the proposition to negate
	 */
	public Negation(Proposition argument) {
		this.argument = argument;
	}

	@Override
	public boolean isTrue(State state) {
		return !argument.isTrue(state);
	}

	@Override
	public String toString() {
		return "(not " + argument + ")";
	}
}
