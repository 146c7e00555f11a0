package edu.torrirex.ai.rl;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.util.ImmutableArray;

/**
 * A process in which an agent acts: each action leads from a state to a
 * state, perhaps at random, and earns a reward.
 */
public abstract class StochasticProcess {

	/**
	 * The process's name.
	 */
	public final String name;

	/**
	 * The state every run starts from.
	 */
	public final State initial;

	/**
	 * The actions available in every state.
	 */
	public final ImmutableArray<Action> actions;

	/**
	 * The budget a learner has for this process, set before learning.
	 * Learners act until it is exhausted.
	 */
	public SearchBudget budget;

	/**
	 * Creates a process.
	 *
	 * @param name the process's name
	 * @param initial the initial state
	 * @param actions the available actions
	 */
	public StochasticProcess(String name, State initial, ImmutableArray<Action> actions) {
		this.name = name;
		this.initial = initial;
		this.actions = actions;
	}

	/**
	 * Takes an action in a state.
	 *
	 * @param state the current state
	 * @param action the action to take
	 * @return the state reached and the reward earned
	 */
	public abstract Transition transition(State state, Action action);

	/**
	 * Returns a fresh copy of this process, as it was before any action.
	 *
	 * @return the copy
	 */
	@Override
	public abstract StochasticProcess clone();

	/**
	 * Returns a panel that draws this process as it is acted in.
	 *
	 * @param delay the pause after each drawn action, in milliseconds
	 * @return the panel
	 */
	public abstract ProcessPanel getGUI(int delay);
}
