package edu.torrirex.ai.rl;

import java.io.Serializable;

/**
 * A rule that chooses an action in each state.
 */
public interface Policy extends Serializable {

	/**
	 * Chooses the action to take in a state.
	 *
	 * @param state the current state
	 * @return the action to take
	 */
	public Action choose(State state);
}
