package edu.torrirex.ai.planning.ss;

/**
 * Rates a backward node by a state space heuristic on the initial state and the node's goal.
 */
public class BackwardHeuristic {

	private final StateSpaceHeuristic heuristic;

	/**
	 * Creates a backward heuristic.
	 *
	 * @param heuristic the state space heuristic
	 */
	public BackwardHeuristic(StateSpaceHeuristic heuristic) {
		this.heuristic = heuristic;
	}

	/**
	 * Rates a node.
	 *
	 * @param node the node
	 * @return the estimate from the initial state to its goal
	 */
	public double evaluate(BackwardNode node) {
		return heuristic.evaluate(node.search.problem, node.search.problem.initial, node.goal);
	}
}
