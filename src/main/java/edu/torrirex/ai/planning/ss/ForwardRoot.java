package edu.torrirex.ai.planning.ss;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.planning.ForwardPlan;

/**
 * The root of a forward search: the initial state and the empty plan.
 */
public final class ForwardRoot extends ForwardNode {

	/** The problem searched. */
	public final StateSpaceProblem problem;

	/** The budget its nodes charge. */
	final SearchBudget budget;

	ForwardRoot(StateSpaceProblem problem, SearchBudget budget) {
		super(null, new ForwardPlan(), problem.initial);
		this.problem = problem;
		this.budget = budget;
	}
}
