package edu.torrirex.ai.planning.pg;

import edu.torrirex.ai.SearchBudget;

/**
 * A node of a search for a subgraph of a plan graph.
 */
public class SubgraphSpaceNode {

	/** The plan graph searched. */
	public final PlanGraph graph;

	/** The search budget. */
	public final SearchBudget budget;

	/** The subgraph chosen so far. */
	public final Subgraph subgraph;

	SubgraphSpaceNode(PlanGraph graph, SearchBudget budget, Subgraph subgraph) {
		this.graph = graph;
		this.budget = budget;
		this.subgraph = subgraph;
	}

	/**
	 * Returns the child with another subgraph, charging the budget one operation.
	 *
	 * @param subgraph the child's subgraph
	 * @return the child node
	 */
	public SubgraphSpaceNode expand(Subgraph subgraph) {
		budget.incrementOperations();
		budget.checkTime();
		return new SubgraphSpaceNode(graph, budget, subgraph);
	}
}
