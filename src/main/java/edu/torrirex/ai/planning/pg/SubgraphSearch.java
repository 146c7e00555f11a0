package edu.torrirex.ai.planning.pg;

import edu.torrirex.ai.SearchBudget;

/**
 * A search of a plan graph for a subgraph whose steps solve the problem.
 */
public abstract class SubgraphSearch {

	/** The search budget. */
	public final SearchBudget budget;

	/** The node the search starts from. */
	public final SubgraphSpaceNode root;

	/**
	 * Creates a subgraph search.
	 *
	 * @param graph the plan graph
	 * @param budget the search budget
	 * @param subgraph the subgraph to start from
	 */
	public SubgraphSearch(PlanGraph graph, SearchBudget budget, Subgraph subgraph) {
		this.budget = budget;
		this.root = new SubgraphSpaceNode(graph, budget, subgraph);
	}

	/**
	 * Searches for a subgraph that solves the problem at the graph's last level.
	 *
	 * @return the node of that subgraph, or null when there is none
	 */
	protected abstract SubgraphSpaceNode findSubgraph();
}
