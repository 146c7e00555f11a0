package edu.torrirex.ai;

/**
 * The budget of how many operations (e.g. path expansions) or how much time
 * the search algorithm has before it runs out.
 */
public final class SearchBudget {
	/**
	 * Infinite operation budget.
	 * Use this if the search should never stop based on the number of operations.
	 * @see #getRemainingOperations()
	 */
	public static final int INFINITE_OPERATIONS = -1;
		
	/**
	 * Infinite time budget.
	 * Use this if the search should never stop because of running out of time.
	 * @see #getRemainingTime()
	 */
	public static final long INFINITE_TIME = -1;
	
	/**
	 * An infinite budget for a search that should not be limited by the number of
	 * operations or the amount of time.
	 */
	public static final SearchBudget INFINITE = new SearchBudget(INFINITE_OPERATIONS, INFINITE_TIME);
	
	private int operations = 0;
	private int maxOperations;
	private long startTime;
	private long endTime;
	
	/**
	 * Creates a new search budget.
	 * 
	 * @param maxOperations
	 *     the maximum number of operations (i.e. path expansions) that
	 *     are allowed during the search, or {@link #INFINITE_OPERATIONS}
	 *     if there should be no maximum
	 * @param maxTime
	 *     the maximum amount of time allowed for the search, in milliseconds,
	 *     or {@link #INFINITE_TIME} if the search should not be limited by time
	 */
	public SearchBudget(int maxOperations, long maxTime) {
		// -1 is the only negative value accepted. Zero is allowed and leaves the budget exhausted
		// from the start, because getRemainingOperations returns 0 right away.
		if (maxOperations < 0  &&  maxOperations != INFINITE_OPERATIONS)
			throw new IllegalArgumentException("Search operations must be positive.");
		if (maxTime < 0  &&  maxTime != INFINITE_TIME)
			throw new IllegalArgumentException("Time must be positive.");
		// The clock starts at construction, so time between creating the budget and starting the
		// search counts against it.
		this.startTime = System.currentTimeMillis();
		this.maxOperations = maxOperations;
		if (maxTime == INFINITE_TIME) {
			this.endTime = INFINITE_TIME;
		} else {
			// Example: maxTime 500 with startTime 1000 gives endTime 1500.
			this.endTime = startTime + maxTime;
		}
	}
	
	@Override
	public String toString() {
		return "[budget: "
			+ (maxOperations == INFINITE_OPERATIONS ? "infinite" : getRemainingOperations())
			+ " operations, "
			+ (endTime == INFINITE_TIME ? "infinite" : getRemainingTime())
			+ " time (ms) remaining]";
	}
	
	/**
	 * Returns {@code true} if all the budget methods will return their respective infinite budget values.
	 * 
	 * @see #INFINITE_OPERATIONS
	 * @see #INFINITE_TIME
	 */
	public boolean isInfinite() {
		if (maxOperations == INFINITE_OPERATIONS  &&  endTime == INFINITE_TIME)
			return true;
		return false;
	}
	
	/**
	 * Returns {@code true} if either the maximum number of operations or
	 * the maximum amount of time has been reached.
	 * 
	 * @see #getRemainingOperations()
	 * @see #getRemainingTime()
	 */
	public boolean hasBeenExhausted() {
		// Either limit alone exhausts the budget. An infinite limit reports MAX_VALUE, which never
		// equals 0.
		if (getRemainingOperations() == 0  ||  getRemainingTime() == 0)
			return true;
		return false;
	}
	
	/**
	 * Number of operations used up so far during the search.
	 */
	public int getOperations() {
		return operations;
	}
	
	/**
	 * Number of operations remaining until the budget is exhausted,
	 * i.e. the maximum number of operations minus {@link #getOperations()}.
	 * If infinite, {@link Integer#MAX_VALUE} is returned.
	 * 
	 * @see #getOperations()
	 */
	public int getRemainingOperations() {
		if (maxOperations == INFINITE_OPERATIONS)
			return Integer.MAX_VALUE;
		// Never negative, since incrementOperations refuses to step past the maximum. Example: a
		// maximum of 10 with 3 used gives 7.
		return maxOperations - operations;
	}
	
	/**
	 * Amount of time (in milliseconds) that has elapsed so far during the search.
	 */
	public long getTime() {
		return System.currentTimeMillis() - startTime;
	}
	
	/**
	 * Amount of time (in milliseconds) remaining until the budget is exhausted,
	 * never less than 0.
	 * If infinite, {@link Long#MAX_VALUE} is returned.
	 * 
	 * @see #getTime()
	 */
	public long getRemainingTime() {
		if (endTime == INFINITE_TIME)
			return Long.MAX_VALUE;
		// Clamped at 0 so that hasBeenExhausted and checkTime can test for equality with 0 rather
		// than less-or-equal.
		return Math.max(endTime - System.currentTimeMillis(), 0);
	}
	
	/**
	 * Increments the number of operations used.
	 * 
	 * @throws OperationsBudgetExceededException if the maximum number of operations has been exceeded.
	 */
	public void incrementOperations() {
		// The check comes before the increment. With a maximum of 5, five calls succeed and the
		// sixth throws, leaving operations at 5.
		if (getRemainingOperations() == 0)
			throw new OperationsBudgetExceededException();
		operations++;
	}

	/**
	 * Checks if there is still time left in the budget
	 *
	 * @throws TimeBudgetExceededException if the time has been exceeded
	 */
	public void checkTime() {
		if (getRemainingTime() == 0)
			throw new TimeBudgetExceededException();
	}
}
