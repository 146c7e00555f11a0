package edu.torrirex.ai.logic;

import edu.torrirex.ai.util.ImmutableArray;

import java.util.Collection;

/**
 * A proposition that holds when all its arguments hold; the empty conjunction
 * is true.
 */
public class Conjunction implements Proposition {

	/** The conjuncts. */
	public final ImmutableArray<Proposition> arguments;

	/**
	 * Creates a conjunction.
	 *
	 * @param arguments the conjuncts
	 */
	public Conjunction(Proposition... arguments) {
		this.arguments = new ImmutableArray<>(arguments);
	}

	/**
	 * Creates a conjunction.
	 *
	 * @param arguments the conjuncts
	 */
	public Conjunction(Collection<? extends Proposition> arguments) {
		this(arguments.toArray(new Proposition[arguments.size()]));
	}

	@Override
	public boolean isTrue(State state) {
		for(Proposition argument : arguments)
			if(!argument.isTrue(state))
				return false;
		return true;
	}

	@Override
	public void makeTrue(HashState state) {
		for(Proposition argument : arguments)
			argument.makeTrue(state);
	}

	@Override
	public String toString() {
		return Disjunction.toString("and", arguments);
	}
}
