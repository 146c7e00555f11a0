package edu.torrirex.ai.logic;

/**
 * A logical formula that can be evaluated in a closed-world {@link State}.
 */
public interface Proposition {

	/**
	 * Tells whether this proposition holds in the state.
	 *
	 * @param state the state
	 * @return true if it holds
	 */
	public boolean isTrue(State state);

	/**
	 * Changes the state so that this proposition holds in it. Only literals and
	 * conjunctions of them (the effects of planning steps) can be made true.
	 *
	 * @param state the state to change
	 */
	public default void makeTrue(HashState state) {
		throw new UnsupportedOperationException(this + " cannot be made true.");
	}
}
