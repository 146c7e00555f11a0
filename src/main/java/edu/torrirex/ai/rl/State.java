package edu.torrirex.ai.rl;

import java.io.Serializable;

/**
 * A state of a {@link StochasticProcess}.
 */
public interface State extends Serializable {

	/**
	 * Returns whether the process ends in this state.
	 *
	 * @return true if no transition leaves this state
	 */
	public boolean isTerminal();
}
