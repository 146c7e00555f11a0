package edu.torrirex.ai.planning.ss;

import edu.torrirex.ai.logic.Proposition;
import edu.torrirex.ai.planning.Plan;
import edu.torrirex.ai.planning.Step;

/**
 * A node of a backward search: a plan and the goal that must hold before it.
 */
public class BackwardNode {

	/** The goal that must hold before the plan. */
	public final Proposition goal;

	/** The plan that reaches the problem's goal from this node's goal. */
	public final Plan plan;

	/** The search this node belongs to. */
	final BackwardSearch search;

	BackwardNode(BackwardSearch search, BackwardPlan plan, Proposition goal) {
		this.search = search;
		this.plan = plan;
		this.goal = goal;
	}

	/**
	 * Returns the plan.
	 *
	 * @return the plan
	 */
	public Plan getPlan() {
		return plan;
	}

	/**
	 * Returns the child whose plan takes the step first, charging the budget one operation.
	 *
	 * @param goal the goal that must hold before the step
	 * @param step the step
	 * @return the child node
	 */
	public BackwardNode expand(Proposition goal, Step step) {
		search.budget.incrementOperations();
		search.budget.checkTime();
		return new BackwardNode(search, ((BackwardPlan) plan).addStep(step), goal);
	}
}
