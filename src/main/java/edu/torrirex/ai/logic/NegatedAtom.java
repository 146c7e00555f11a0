package edu.torrirex.ai.logic;

/**
 * The negation of an atom, a literal such as {@code (not (at truck depot))}.
 * In a closed world it holds when the atom is absent from the state.
 */
public final class NegatedAtom extends Negation implements Literal {

	/** The negated atom. */
	public final AtomicProposition atom;

	/**
	 * Creates the negation of an atom.
	 *
	 * @param atom the atom
	 */
	public NegatedAtom(AtomicProposition atom) {
		super(atom);
		this.atom = atom;
	}

	@Override
	public void makeTrue(HashState state) {
		state.remove(atom);
	}

	@Override
	public AtomicProposition negate() {
		return atom;
	}

	@Override
	public Bindings unify(Literal other, Bindings bindings) {
		return other instanceof NegatedAtom ? atom.unify(((NegatedAtom) other).atom, bindings) : null;
	}

	@Override
	public NegatedAtom substitute(Bindings bindings) {
		return new NegatedAtom(atom.substitute(bindings));
	}

	@Override
	public boolean isGround() {
		return atom.isGround();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof NegatedAtom && atom.equals(((NegatedAtom) other).atom);
	}

	@Override
	public int hashCode() {
		return ~atom.hashCode();
	}
}
