package edu.torrirex.ai.planning;

import edu.torrirex.ai.logic.Conjunction;
import edu.torrirex.ai.logic.Literal;
import edu.torrirex.ai.logic.Proposition;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Helpers for the propositions of planning: a literal or a conjunction of literals.
 */
public final class Utilities {

	private Utilities() {
	}

	/**
	 * Returns the literals of a literal or a conjunction of literals.
	 *
	 * @param proposition the proposition
	 * @return its literals, in order
	 */
	public static Literal[] toLiterals(Proposition proposition) {
		ArrayList<Literal> literals = new ArrayList<>();
		forEachLiteral(proposition, literals::add);
		return literals.toArray(new Literal[literals.size()]);
	}

	/**
	 * Passes each literal of a literal or a conjunction of literals to the consumer.
	 *
	 * @param proposition the proposition
	 * @param consumer receives each literal, in order
	 */
	public static void forEachLiteral(Proposition proposition, Consumer<Literal> consumer) {
		if (proposition instanceof Literal)
			consumer.accept((Literal) proposition);
		else if (proposition instanceof Conjunction)
			for (Proposition argument : ((Conjunction) proposition).arguments)
				forEachLiteral(argument, consumer);
		else
			throw new UnsupportedOperationException(proposition.getClass() + " not supported.");
	}
}
