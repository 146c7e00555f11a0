package edu.torrirex.ai.planning.ss;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.planning.Plan;

/**
 * A search forward from the initial state, through the states that steps lead to.
 */
public abstract class ForwardSearch {

	/** The problem. */
	public final StateSpaceProblem problem;

	/** The search budget. */
	public final SearchBudget budget;

	/** The node of the initial state and the empty plan. */
	public final ForwardRoot root;

	/**
	 * Creates a forward search.
	 *
	 * @param problem the problem
	 * @param budget the search budget
	 */
	public ForwardSearch(StateSpaceProblem problem, SearchBudget budget) {
		this.problem = problem;
		this.budget = budget;
		this.root = new ForwardRoot(problem, budget);
	}

	/**
	 * Searches for a plan.
	 *
	 * @return the plan, or null when none is found
	 */
	public abstract Plan solve();
}
