package edu.torrirex.ai.chess.ex;

import edu.torrirex.ai.SearchBudgetExceededException;
import edu.torrirex.ai.chess.Agent;
import edu.torrirex.ai.chess.state.State;

import java.util.ArrayList;
import java.util.Random;

/**
 * Chooses a random move.
 *
 */
public class ExampleAgent extends Agent {

	/**
	 * This will be used to choose a random move.
	 */
	private final Random random;

	/**
	 * Creates a new example agent.
	 * 
	 */
	public ExampleAgent() {

		super("Example");

		// A fixed seed of 0 makes the agent choose the same moves on every run, given the same
		// positions.
		random = new Random(0);

	}

	/**
	 * Chooses a random move.  If the search budget is exceeded, the error is
	 * printed and a move is chosen from those listed so far.
	 * 
	 * @param current The state at the root of the search.
	 * @return A state obtained from making a random move.
	 */
	protected State chooseMove(State current) {

		// list out all next moves

		ArrayList<State> moves = new ArrayList<State>();
		try {
			// Moves are collected one by one, so a budget exception partway through still leaves
			// every state listed before it.
			for (State next : current.next()) moves.add(next);
		}
		catch (SearchBudgetExceededException ex) {
			// The exception is printed and not rethrown, so a move is still picked from the
			// partial list.
			ex.printStackTrace();
		}

		// choose one move at random

		return moves.get(random.nextInt(moves.size()));

	}

}
