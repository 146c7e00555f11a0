package edu.torrirex.ai.rl;

/**
 * The outcome of taking an action: the state reached and the reward earned.
 */
public class Transition {

	/**
	 * The state reached.
	 */
	public final State state;

	/**
	 * The reward earned on the way.
	 */
	public final double reward;

	/**
	 * Creates a transition.
	 *
	 * @param state the state reached
	 * @param reward the reward earned
	 */
	public Transition(State state, double reward) {
		this.state = state;
		this.reward = reward;
	}
}
