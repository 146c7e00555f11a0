package edu.torrirex.ai.logic;

/**
 * An atom ({@link AtomicProposition}) or the negation of an atom
 * ({@link NegatedAtom}); its terms may hold {@link Variable}s.
 */
public interface Literal extends Proposition {

	/**
	 * Returns the opposite literal.
	 *
	 * @return the negated atom of an atom, or the atom of a negated atom
	 */
	public Literal negate();

	/**
	 * Extends the bindings so that this literal and the other one become equal.
	 *
	 * @param other the other literal
	 * @param bindings the bindings already made
	 * @return the extended bindings, or null if the literals cannot be unified
	 */
	public Bindings unify(Literal other, Bindings bindings);

	/**
	 * Replaces each bound variable by its value.
	 *
	 * @param bindings the bindings
	 * @return the literal with its variables replaced
	 */
	public Literal substitute(Bindings bindings);

	/**
	 * Tells whether this literal holds no variables.
	 *
	 * @return true if every term is a constant
	 */
	public boolean isGround();
}
