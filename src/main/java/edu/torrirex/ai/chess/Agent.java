package edu.torrirex.ai.chess;

import edu.torrirex.ai.chess.state.State;

/**
 * A chess player that chooses a move in each state it is shown.
 */
public abstract class Agent {

	private final String name;

	/**
	 * Creates an agent.
	 *
	 * @param name the agent's name
	 */
	public Agent(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Chooses a move. The state carries the budget for this move, charged by each successor its
	 * {@code next()} makes.
	 *
	 * @param state the state in which the agent is to move
	 * @return one of the state's successors
	 */
	protected abstract State chooseMove(State state);
}
