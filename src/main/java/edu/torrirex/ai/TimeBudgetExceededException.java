package edu.torrirex.ai;

/**
 * Exception thrown from {@link SearchBudget#checkTime()} if the maximum amount of time
 * has been exceeded.
 */
public class TimeBudgetExceededException extends SearchBudgetExceededException {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new {@link TimeBudgetExceededException}.
	 * 
	 * @param msg
	 *     the exception message
	 */
	/* default */ TimeBudgetExceededException(String msg) {
		super(msg);
	}

	/**
	 * Creates a new {@link TimeBudgetExceededException} with a generic default message.
	 */
	/* default */ TimeBudgetExceededException() {
		// SearchBudget raises this only from checkTime, never from incrementOperations, so a time
		// limit takes effect only where checkTime is called.
		this("Search time exceeded.");
	}


}
