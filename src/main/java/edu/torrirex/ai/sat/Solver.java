package edu.torrirex.ai.sat;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.SearchBudgetExceededException;

/**
 * A satisfiability solver.
 */
public abstract class Solver {

	private final String name;

	/**
	 * Creates a solver.
	 *
	 * @param name the name
	 */
	public Solver(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Searches for values that make the assignment's problem true, changing
	 * the assignment.
	 *
	 * @param assignment the assignment to complete
	 * @return true if the assignment now satisfies the problem
	 */
	public abstract boolean solve(Assignment assignment);

	/**
	 * Solves a problem within a budget; running out of budget fails.
	 *
	 * @param problem the problem
	 * @param budget the budget
	 * @return the result and its cost
	 */
	public Result solve(Problem problem, SearchBudget budget) {
		final Assignment assignment = new Assignment(problem, budget);
		boolean success;
		try {
			success = solve(assignment);
		} catch(SearchBudgetExceededException e) {
			success = false;
		}
		return new Result(success, assignment, budget.getOperations(), budget.getTime());
	}
}
