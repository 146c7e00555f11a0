package edu.torrirex.ai.logic;

import edu.torrirex.ai.util.ImmutableArray;

import java.util.Collection;

/**
 * A proposition that holds when at least one of its arguments holds; the
 * empty disjunction is false.
 */
public class Disjunction implements Proposition {

	/** The disjuncts. */
	public final ImmutableArray<Proposition> arguments;

	/**
	 * Creates a disjunction.
	 *
	 * @param arguments the disjuncts
	 */
	public Disjunction(Proposition... arguments) {
		this.arguments = new ImmutableArray<>(arguments);
	}

	/**
	 * Creates a disjunction.
	 *
	 * @param arguments the disjuncts
	 */
	public Disjunction(Collection<? extends Proposition> arguments) {
		this(arguments.toArray(new Proposition[arguments.size()]));
	}

	@Override
	public boolean isTrue(State state) {
		for(Proposition argument : arguments)
			if(argument.isTrue(state))
				return true;
		return false;
	}

	@Override
	public String toString() {
		return toString("or", arguments);
	}

	/** Prints {@code (operator argument ...)}. */
	static String toString(String operator, ImmutableArray<Proposition> arguments) {
		final StringBuilder string = new StringBuilder("(").append(operator);
		for(Proposition argument : arguments)
			string.append(' ').append(argument);
		return string.append(')').toString();
	}
}
