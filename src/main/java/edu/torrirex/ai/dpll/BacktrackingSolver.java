package edu.torrirex.ai.dpll;

import edu.torrirex.ai.sat.Assignment;
import edu.torrirex.ai.sat.Solver;
import edu.torrirex.ai.sat.Value;
import edu.torrirex.ai.sat.Variable;

/** A backtracking satisfiability solver. */
public abstract class BacktrackingSolver extends Solver {

	/** Constructs a backtracking solver with the specified name.
	 *
	 *  @param name The name for the solver (e.g., "DPLL")
	 */
	public BacktrackingSolver(final String name) {
		super(name);
	}

	/** Wraps a recursive call to {@link #solve(Assignment)}. Tries to assign
	 *  the specified value to the specified variable and then recursively determines if
	 *  the resulting sub-problem is satisfiable. If it is, returns true. Otherwise
	 *  backtracks the assignment and returns false.
	 *
	 *  @param assignments The current assignments
	 *  @param variable The variable to assign
	 *  @param value The value for the variable
	 *  @return True if a solution exists
	 */
	protected final boolean tryAssignment(final Assignment assignments, final Variable variable, final Value value) {
		// The old value is saved rather than assumed, so backtracking restores exactly what was
		// there before.
		final Value previousValue = assignments.getVariableValue(variable);

		assignments.setValue(variable, value);
		// On success the assignment is left in place, so the caller can read the solution from it.
		if(solve(assignments)) {
			return true;
		} else {
			// Undoing the assignment lets the caller try a sibling value from an unchanged state.
			assignments.setValue(variable, previousValue);
			return false;
		}
	}

	/** Returns the first variable, in the problem's order, whose value is unknown.
	 *
	 *  @param assignments The current assignments
	 *  @return The variable, or null if every variable has a value
	 */
	protected final Variable firstUnassigned(final Assignment assignments) {
		for(final Variable variable : assignments.problem.variables) {
			if(assignments.getVariableValue(variable) == Value.UNKNOWN) {
				return variable;
			}
		}
		return null;
	}
}
