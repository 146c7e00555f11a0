package edu.torrirex.ai.planning.ss;

import edu.torrirex.ai.logic.State;
import edu.torrirex.ai.planning.ForwardPlan;
import edu.torrirex.ai.planning.Step;

/**
 * A node of a forward search: a plan and the state it leads to.
 */
public class ForwardNode {

	/** The state the plan leads to. */
	public final State state;

	/** The plan from the initial state. */
	public final ForwardPlan plan;

	/** The root of the search this node belongs to. */
	final ForwardRoot root;

	ForwardNode(ForwardRoot root, ForwardPlan plan, State state) {
		this.root = root == null ? (ForwardRoot) this : root;
		this.plan = plan;
		this.state = state;
	}

	/**
	 * Returns the child reached by taking a step, charging the budget one operation.
	 *
	 * @param step the step
	 * @param state the state after the step
	 * @return the child node
	 */
	public ForwardNode expand(Step step, State state) {
		root.budget.incrementOperations();
		root.budget.checkTime();
		return new ForwardNode(root, plan.addStep(step), state);
	}
}
