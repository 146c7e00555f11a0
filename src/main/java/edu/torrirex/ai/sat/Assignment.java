package edu.torrirex.ai.sat;

import edu.torrirex.ai.SearchBudget;

import java.util.Arrays;

/**
 * Values for the variables of a problem, all UNKNOWN at first. Each change of a
 * value charges the search budget.
 */
public class Assignment {

	/** The problem. */
	public final Problem problem;

	private final SearchBudget budget;

	private final Value[] values;

	/**
	 * Creates an assignment in which every variable is UNKNOWN.
	 *
	 * @param problem the problem
	 * @param budget the budget that {@link #setValue(Variable, Value)} charges
	 */
	public Assignment(Problem problem, SearchBudget budget) {
		this.problem = problem;
		this.budget = budget;
		this.values = new Value[problem.variables.size()];
		Arrays.fill(values, Value.UNKNOWN);
	}

	/**
	 * Sets a variable's value, charging one operation and checking the time.
	 *
	 * @param variable the variable
	 * @param value the new value
	 * @throws edu.torrirex.ai.SearchBudgetExceededException if the budget is exhausted
	 */
	public void setValue(Variable variable, Value value) {
		budget.incrementOperations();
		budget.checkTime();
		values[variable.index] = value;
	}

	/**
	 * Returns the value of the whole formula.
	 *
	 * @return TRUE when every clause is true, FALSE when one is false, else UNKNOWN
	 */
	public Value getValue() {
		Value value = Value.TRUE;
		for(Clause clause : problem.clauses) {
			final Value clauseValue = getClauseValue(clause);
			if(clauseValue == Value.FALSE)
				return Value.FALSE;
			else if(clauseValue == Value.UNKNOWN)
				value = Value.UNKNOWN;
		}
		return value;
	}

	/**
	 * Returns a variable's value.
	 *
	 * @param variable the variable
	 * @return its value
	 */
	public Value getVariableValue(Variable variable) {
		return values[variable.index];
	}

	/**
	 * Returns a literal's value: its variable's value, negated for a negative literal.
	 *
	 * @param literal the literal
	 * @return its value
	 */
	public Value getLiteralValue(Literal literal) {
		return literal.valence ? getVariableValue(literal.variable) : getVariableValue(literal.variable).negate();
	}

	/**
	 * Returns a clause's value.
	 *
	 * @param clause the clause
	 * @return TRUE when a literal is true, FALSE when all are false, else UNKNOWN
	 */
	public Value getClauseValue(Clause clause) {
		Value value = Value.FALSE;
		for(Literal literal : clause.literals) {
			final Value literalValue = getLiteralValue(literal);
			if(literalValue == Value.TRUE)
				return Value.TRUE;
			else if(literalValue == Value.UNKNOWN)
				value = Value.UNKNOWN;
		}
		return value;
	}

	/**
	 * Same as {@link #getVariableValue(Variable)}.
	 *
	 * @param variable the variable
	 * @return its value
	 */
	public Value getValue(Variable variable) {
		return getVariableValue(variable);
	}

	/**
	 * Same as {@link #getLiteralValue(Literal)}.
	 *
	 * @param literal the literal
	 * @return its value
	 */
	public Value getValue(Literal literal) {
		return getLiteralValue(literal);
	}

	/**
	 * Same as {@link #getClauseValue(Clause)}.
	 *
	 * @param clause the clause
	 * @return its value
	 */
	public Value getValue(Clause clause) {
		return getClauseValue(clause);
	}

	/**
	 * Counts the literals of a clause whose value is UNKNOWN.
	 *
	 * @param clause the clause
	 * @return the count
	 */
	public int countUnknownLiterals(Clause clause) {
		int count = 0;
		for(Literal literal : clause.literals)
			if(getLiteralValue(literal) == Value.UNKNOWN)
				count++;
		return count;
	}

	/**
	 * Counts the clauses whose value is FALSE.
	 *
	 * @return the count
	 */
	public int countFalseClauses() {
		int count = 0;
		for(Clause clause : problem.clauses)
			if(getClauseValue(clause) == Value.FALSE)
				count++;
		return count;
	}
}
