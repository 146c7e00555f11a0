package edu.torrirex.ai.planning;

import edu.torrirex.ai.util.ImmutableList;

import java.util.Arrays;
import java.util.Iterator;

/**
 * A plan built from its first step to its last.
 */
public class ForwardPlan extends Plan {

	/** The steps, last step first. */
	private final ImmutableList<Step> steps;

	/**
	 * Creates an empty plan.
	 */
	public ForwardPlan() {
		this(new ImmutableList<>());
	}

	private ForwardPlan(ImmutableList<Step> steps) {
		this.steps = steps;
	}

	/**
	 * Returns a new plan with the step after this plan's steps.
	 *
	 * @param step the step
	 * @return the longer plan
	 */
	public ForwardPlan addStep(Step step) {
		return new ForwardPlan(steps.add(step));
	}

	@Override
	public int size() {
		return steps.size();
	}

	@Override
	public Iterator<Step> iterator() {
		Step[] array = new Step[steps.size()];
		int index = array.length;
		for (Step step : steps)
			array[--index] = step;
		return Arrays.asList(array).iterator();
	}
}
