package edu.torrirex.ai.logic;

import edu.torrirex.ai.util.ImmutableArray;

/**
 * An atom: a name applied to terms, such as {@code (at truck depot)}, or a
 * plain named proposition, such as {@code p}. Atoms with the same name and
 * terms are equal.
 */
public final class AtomicProposition implements Literal {

	/** The name (the predicate, when there are terms). */
	public final String name;

	/** The terms, constants or variables. */
	public final ImmutableArray<Term> terms;

	/**
	 * Creates an atom.
	 *
	 * @param name the name or predicate
	 * @param terms the terms, none for a plain proposition
	 */
	public AtomicProposition(String name, Term... terms) {
		this.name = name;
		this.terms = new ImmutableArray<>(terms);
	}

	@Override
	public boolean isTrue(State state) {
		return state.contains(this);
	}

	@Override
	public void makeTrue(HashState state) {
		state.add(this);
	}

	@Override
	public NegatedAtom negate() {
		return new NegatedAtom(this);
	}

	@Override
	public Bindings unify(Literal other, Bindings bindings) {
		if(!(other instanceof AtomicProposition))
			return null;
		final AtomicProposition atom = (AtomicProposition) other;
		if(!name.equals(atom.name) || terms.size() != atom.terms.size())
			return null;
		for(int i = 0; i < terms.size() && bindings != null; i++)
			bindings = bindings.unify(terms.get(i), atom.terms.get(i));
		return bindings;
	}

	@Override
	public AtomicProposition substitute(Bindings bindings) {
		final Term[] values = new Term[terms.size()];
		for(int i = 0; i < values.length; i++)
			values[i] = bindings.get(terms.get(i));
		return new AtomicProposition(name, values);
	}

	@Override
	public boolean isGround() {
		for(Term term : terms)
			if(term instanceof Variable)
				return false;
		return true;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof AtomicProposition && name.equals(((AtomicProposition) other).name) && terms.equals(((AtomicProposition) other).terms);
	}

	@Override
	public int hashCode() {
		return name.hashCode() * 31 + terms.hashCode();
	}

	@Override
	public String toString() {
		if(terms.size() == 0)
			return name;
		final StringBuilder string = new StringBuilder("(").append(name);
		for(Term term : terms)
			string.append(' ').append(term);
		return string.append(')').toString();
	}
}
