package edu.torrirex.ai;

/**
 * Represents an exception that is thrown when a {@link SearchBudget} has been exceeded.
 */
public class SearchBudgetExceededException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new {@link SearchBudgetExceededException}.
	 * 
	 * @param msg
	 *     the exception message
	 */
	/* default */ SearchBudgetExceededException(String msg) {
		// Callers can catch this one type to handle running out of either operations or time.
		super(msg);
	}


}
