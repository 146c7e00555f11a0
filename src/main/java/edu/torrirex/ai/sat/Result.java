package edu.torrirex.ai.sat;

/**
 * The outcome of running a {@link Solver} on a {@link Problem}, with its cost.
 */
public class Result {

	/** Whether the solver found a satisfying assignment. */
	public final boolean success;

	/** The assignment as the solver left it: the model on success. */
	public final Assignment solution;

	/** The budget operations (value changes) spent. */
	public final int operations;

	/** The time spent, in milliseconds. */
	public final long time;

	/**
	 * Creates a result.
	 *
	 * @param success whether the problem was solved
	 * @param solution the final assignment
	 * @param operations the operations spent
	 * @param time the milliseconds spent
	 */
	public Result(boolean success, Assignment solution, int operations, long time) {
		this.success = success;
		this.solution = solution;
		this.operations = operations;
		this.time = time;
	}
}
