package edu.torrirex.ai.planning;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.SearchBudgetExceededException;

/**
 * A planner searches for a plan that solves a problem.
 */
public abstract class Planner {

	private final String name;

	/**
	 * Creates a planner.
	 *
	 * @param name the planner's name
	 */
	public Planner(String name) {
		this.name = name;
	}

	/**
	 * Searches for a plan for the problem.
	 *
	 * @param problem the problem
	 * @param budget the search budget
	 * @return the plan, or null when none is found within the budget
	 */
	public final Plan solve(Problem problem, SearchBudget budget) {
		try {
			return findPlan(problem, budget);
		} catch (SearchBudgetExceededException e) {
			return null;
		}
	}

	/**
	 * Searches for a plan for the problem, stopping by an exception when the budget ends.
	 *
	 * @param problem the problem
	 * @param budget the search budget
	 * @return the plan, or null when the search finds none
	 */
	protected abstract Plan findPlan(Problem problem, SearchBudget budget);

	@Override
	public String toString() {
		return name;
	}
}
