package edu.torrirex.ai.planning.ss;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.planning.Plan;

/**
 * A search backward from the goal, through the goals that steps regress it to.
 */
public abstract class BackwardSearch {

	/** The problem. */
	public final StateSpaceProblem problem;

	/** The search budget. */
	public final SearchBudget budget;

	/** The node of the problem's goal and the empty plan. */
	public final BackwardNode root;

	/**
	 * Creates a backward search.
	 *
	 * @param problem the problem
	 * @param budget the search budget
	 */
	public BackwardSearch(StateSpaceProblem problem, SearchBudget budget) {
		this.problem = problem;
		this.budget = budget;
		this.root = new BackwardNode(this, new BackwardPlan(), problem.goal);
	}

	/**
	 * Searches for a plan.
	 *
	 * @return the plan, or null when none is found
	 */
	public abstract Plan solve();
}
