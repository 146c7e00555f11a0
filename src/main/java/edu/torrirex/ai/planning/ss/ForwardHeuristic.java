package edu.torrirex.ai.planning.ss;

/**
 * Rates a forward node by a state space heuristic on its state and the problem's goal.
 */
public class ForwardHeuristic {

	private final StateSpaceHeuristic heuristic;

	/**
	 * Creates a forward heuristic.
	 *
	 * @param heuristic the state space heuristic
	 */
	public ForwardHeuristic(StateSpaceHeuristic heuristic) {
		this.heuristic = heuristic;
	}

	/**
	 * Rates a node.
	 *
	 * @param node the node
	 * @return the estimate from its state to the goal
	 */
	public double evaluate(ForwardNode node) {
		return heuristic.evaluate(node.root.problem, node.state, node.root.problem.goal);
	}
}
