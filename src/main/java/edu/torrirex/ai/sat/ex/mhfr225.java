package edu.torrirex.ai.sat.ex;

import edu.torrirex.ai.sat.Assignment;
import edu.torrirex.ai.sat.Solver;
import edu.torrirex.ai.sat.Value;
import edu.torrirex.ai.sat.Variable;

import java.util.ArrayList;
import java.util.Random;

public class mhfr225 extends Solver
{
	private final Random random; // instance variable that randomizing variable selection

	public mhfr225()
	{
		super("mhfr225");
		// Fixed seed 0 makes the random choices the same on every run.
		random = new Random(0);
	}

	/** recursively backtracking starting at specified variable level */
	public boolean backtrack(Assignment assignment, int varNum)
	{
		// Only a complete assignment is checked, so partial ones are never pruned and n variables
		// can mean up to 2^n checks.
		if(varNum == assignment.problem.variables.size()) {
			if(assignment.getValue() == Value.TRUE) { // reached end of variables
				return true;
			} else {
				return false;
			}
		}
		
		// Variables are fixed in list order, with TRUE tried before FALSE.
		assignment.setValue(assignment.problem.variables.get(varNum), Value.TRUE); // setting variable for each branch
		if(backtrack(assignment, varNum + 1)) { // recursion
			return true;
		}

		// This overwrites the TRUE branch's value; deeper levels reassign their own variables, so
		// nothing needs undoing.
		assignment.setValue(assignment.problem.variables.get(varNum), Value.FALSE);
		if(backtrack(assignment, varNum + 1)) {
			return true;
		}
		
		return false;
		
	}

	@Override
	public boolean solve(Assignment assignment)
	{
		if(assignment.problem.variables.size() == 0) {
			if(assignment.getValue() == Value.TRUE) { // base case if there are no variables
				return true;
			} else {
				return false;
			}
		}
		
		return backtrack(assignment, 0); //backtracking version
	}
	/**
	 * Chooses a random variable that we need a value for. If all variables have
	 * values, then it chooses a random variable.
	 * 
	 * @param assignment the assignment containing the current state
	 * @return a random variable that is unassigned if possible, a random variable
	 *         if not
	 */
	private final Variable chooseVariable(Assignment assignment)
	{
		final ArrayList<Variable> variables = new ArrayList<>();
		for(Variable variable: assignment.problem.variables)
			if(assignment.getValue(variable) == Value.UNKNOWN)
				variables.add(variable);

		if(variables.size() > 0)
			return variables.get(random.nextInt(variables.size()));

		return assignment.problem.variables.get(random.nextInt(assignment.problem.variables.size()));
	}
}
