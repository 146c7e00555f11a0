package edu.torrirex.ai;

/**
 * Exception thrown from {@link SearchBudget#incrementOperations()} if the maximum number of
 * operations has been exceeded.
 */
public class OperationsBudgetExceededException extends SearchBudgetExceededException {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new {@link OperationsBudgetExceededException}.
	 * 
	 * @param msg
	 *     the exception message
	 */
	/* default */ OperationsBudgetExceededException(String msg) {
		super(msg);
	}

	/**
	 * Creates a new {@link OperationsBudgetExceededException} with a generic default message.
	 */
	/* default */ OperationsBudgetExceededException() {
		// Package-private constructors mean only classes in edu.torrirex.ai, such as SearchBudget, can
		// create and throw this exception.
		this("Search operations exceeded.");
	}


}
