package edu.torrirex.ai.planning.ss;

import edu.torrirex.ai.logic.Proposition;
import edu.torrirex.ai.logic.State;

/**
 * Estimates how many steps a state needs to reach a goal.
 */
public interface StateSpaceHeuristic {

	/**
	 * Estimates the cost of reaching the goal from the state.
	 *
	 * @param problem the problem
	 * @param state the state
	 * @param goal the goal
	 * @return the estimate, or positive infinity when the goal is unreachable
	 */
	public double evaluate(StateSpaceProblem problem, State state, Proposition goal);
}
