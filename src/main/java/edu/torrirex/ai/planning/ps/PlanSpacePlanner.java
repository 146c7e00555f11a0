package edu.torrirex.ai.planning.ps;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.planning.Plan;
import edu.torrirex.ai.planning.Planner;
import edu.torrirex.ai.planning.Problem;

/**
 * A planner that searches the space of partial plans.
 */
public abstract class PlanSpacePlanner extends Planner {
	/**
	 * Creates a plan-space planner.
	 *
	 * @param name the planner's name
	 */
	public PlanSpacePlanner(String name) {
		super(name);
	}

	@Override
	protected Plan findPlan(Problem problem, SearchBudget budget) {
		return makeSearch(problem, budget).solve();
	}

	/**
	 * Makes the search that solves one problem.
	 *
	 * @param problem the problem
	 * @param budget the budget
	 * @return the search
	 */
	protected abstract PlanSpaceSearch makeSearch(Problem problem, SearchBudget budget);
}
