package edu.torrirex.ai.planning.ss;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.planning.Plan;
import edu.torrirex.ai.planning.Planner;
import edu.torrirex.ai.planning.Problem;

/**
 * A planner that grounds the problem and searches backward from its goal.
 */
public abstract class BackwardPlanner extends Planner {

	/**
	 * Creates a backward planner.
	 *
	 * @param name the planner's name
	 */
	public BackwardPlanner(String name) {
		super(name);
	}

	/**
	 * Makes the search for a grounded problem.
	 *
	 * @param problem the problem
	 * @param budget the search budget
	 * @return the search
	 */
	protected abstract BackwardSearch makeBackwardSearch(StateSpaceProblem problem, SearchBudget budget);

	@Override
	protected final Plan findPlan(Problem problem, SearchBudget budget) {
		return makeBackwardSearch(new StateSpaceProblem(problem), budget).solve();
	}
}
