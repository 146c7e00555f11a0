package edu.torrirex.ai.planning.ss;

import edu.torrirex.ai.planning.Plan;
import edu.torrirex.ai.planning.Step;
import edu.torrirex.ai.util.ImmutableList;

import java.util.Iterator;

/**
 * A plan built from its last step to its first.
 */
final class BackwardPlan extends Plan {

	private final ImmutableList<Step> steps;

	BackwardPlan() {
		this(new ImmutableList<>());
	}

	private BackwardPlan(ImmutableList<Step> steps) {
		this.steps = steps;
	}

	/** Returns a new plan with the step before this plan's steps. */
	BackwardPlan addStep(Step step) {
		return new BackwardPlan(steps.add(step));
	}

	@Override
	public int size() {
		return steps.size();
	}

	@Override
	public Iterator<Step> iterator() {
		return steps.iterator();
	}
}
