package edu.torrirex.ai.planning.ps;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.planning.Plan;
import edu.torrirex.ai.planning.Problem;

/**
 * A search through the space of partial plans, starting from the plan that
 * holds only the start and finish steps.
 */
public abstract class PlanSpaceSearch {
	/** The problem being solved. */
	public final Problem problem;

	/** The budget the search may spend. */
	public final SearchBudget budget;

	/** The first partial plan. */
	public final PlanSpaceRoot root;

	/**
	 * Creates a search for a problem.
	 *
	 * @param problem the problem
	 * @param budget the budget
	 */
	public PlanSpaceSearch(Problem problem, SearchBudget budget) {
		this.problem = problem;
		this.budget = budget;
		this.root = new PlanSpaceRoot(problem, budget);
	}

	/**
	 * Searches for a plan.
	 *
	 * @return the plan, or null when none exists
	 */
	public abstract Plan solve();
}
