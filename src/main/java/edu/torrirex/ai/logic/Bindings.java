package edu.torrirex.ai.logic;

/**
 * An immutable substitution of terms for variables. A variable may be bound
 * to another variable; {@link #get(Term)} follows such chains.
 */
public final class Bindings {

	/** The substitution that binds no variable. */
	public static final Bindings EMPTY = new Bindings(null, null, null);

	private final Bindings rest;
	private final Variable variable;
	private final Term value;

	private Bindings(Bindings rest, Variable variable, Term value) {
		this.rest = rest;
		this.variable = variable;
		this.value = value;
	}

	/**
	 * Returns the term a term stands for: a constant itself, an unbound
	 * variable itself, or the value of a bound variable.
	 *
	 * @param term the term
	 * @return its value under these bindings
	 */
	public Term get(Term term) {
		for(Bindings bindings = this; bindings != EMPTY; bindings = bindings.rest)
			if(bindings.variable == term)
				return get(bindings.value);
		return term;
	}

	/**
	 * Returns new bindings that also bind the variable to the term.
	 *
	 * @param variable an unbound variable
	 * @param value its value
	 * @return the extended bindings
	 */
	public Bindings bind(Variable variable, Term value) {
		return new Bindings(this, variable, value);
	}

	/**
	 * Extends these bindings so that two terms stand for the same value.
	 *
	 * @param first a term
	 * @param second another term
	 * @return the extended bindings, or null for two different constants
	 */
	Bindings unify(Term first, Term second) {
		first = get(first);
		second = get(second);
		if(first.equals(second))
			return this;
		else if(first instanceof Variable)
			return bind((Variable) first, second);
		else if(second instanceof Variable)
			return bind((Variable) second, first);
		else
			return null;
	}
}
