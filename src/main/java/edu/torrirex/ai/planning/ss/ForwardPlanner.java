package edu.torrirex.ai.planning.ss;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.planning.Plan;
import edu.torrirex.ai.planning.Planner;
import edu.torrirex.ai.planning.Problem;

/**
 * A planner that grounds the problem and searches forward from its initial state.
 */
public abstract class ForwardPlanner extends Planner {

	/**
	 * Creates a forward planner.
	 *
	 * @param name the planner's name
	 */
	public ForwardPlanner(String name) {
		super(name);
	}

	/**
	 * Makes the search for a grounded problem.
	 *
	 * @param problem the problem
	 * @param budget the search budget
	 * @return the search
	 */
	protected abstract ForwardSearch makeForwardSearch(StateSpaceProblem problem, SearchBudget budget);

	@Override
	protected final Plan findPlan(Problem problem, SearchBudget budget) {
		return makeForwardSearch(new StateSpaceProblem(problem), budget).solve();
	}
}
