package edu.torrirex.ai.planning;

/**
 * A sequence of steps, in the order they are to be taken.
 */
public abstract class Plan implements Iterable<Step> {

	/**
	 * Returns the number of steps.
	 *
	 * @return the plan's length
	 */
	public abstract int size();

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (Step step : this)
			text.append(text.length() > 0 ? " " : "").append(step);
		return text.toString();
	}
}
