package edu.torrirex.ai.planning.pg;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.planning.Plan;
import edu.torrirex.ai.planning.Planner;
import edu.torrirex.ai.planning.Problem;
import edu.torrirex.ai.planning.ss.StateSpaceProblem;

/**
 * A planner that extends a plan graph until its goals may hold and then searches it for a subgraph,
 * extending it again after each failed search until the budget ends. It gives up early only when
 * the graph has levelled off without its goals all present and pairwise non-mutex.
 */
public abstract class PlanGraphPlanner extends Planner {

	/**
	 * Creates a plan graph planner.
	 *
	 * @param name the planner's name
	 */
	public PlanGraphPlanner(String name) {
		super(name);
	}

	/**
	 * Makes the search of a plan graph.
	 *
	 * @param graph the plan graph
	 * @param budget the search budget
	 * @return the search
	 */
	protected abstract SubgraphSearch makeSearch(PlanGraph graph, SearchBudget budget);

	@Override
	protected final Plan findPlan(Problem problem, SearchBudget budget) {
		PlanGraph graph = new PlanGraph(new StateSpaceProblem(problem), true, true);
		graph.initialize(problem.initial);
		while (true) {
			if (goalsPossible(graph)) {
				SubgraphSpaceNode node = makeSearch(graph, budget).findSubgraph();
				if (node != null)
					return node.subgraph.getPlan();
			} else if (graph.hasLeveledOff())
				return null;
			budget.checkTime();
			graph.extend();
		}
	}

	/** Tells whether every goal is at the graph's last level and no two of them are mutex there. */
	private static boolean goalsPossible(PlanGraph graph) {
		int level = graph.size() - 1;
		for (LiteralNode goal : graph.goals) {
			if (!goal.exists(level))
				return false;
			for (LiteralNode other : graph.goals)
				if (goal.mutex(other, level))
					return false;
		}
		return true;
	}
}
