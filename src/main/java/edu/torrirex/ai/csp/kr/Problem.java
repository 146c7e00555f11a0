/*
 * Defines a constraint problem as variables with starting domains, kept in insertion order, plus a
 * list of constraints; Solution copies those domains and reads the constraints while searching.
 */
package edu.torrirex.ai.csp.kr;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Problem
{
	private final LinkedHashMap<Variable,Domain> _variables = new LinkedHashMap<Variable,Domain>();
	public final Iterable<Variable> variables = _variables.keySet();
	public final Iterable<Constraint> constraints = new ArrayList<Constraint>();
	
	public void addVariable(Variable variable, Domain defaultDomain)
	{
		// Stores a copy, so later changes to the caller's domain do not alter the problem.
		_variables.put(variable, defaultDomain.clone());
	}
	
	public Domain getDomain(Variable variable)
	{
		if (!_variables.containsKey(variable))
		{
			throw new IllegalArgumentException("Variable " + variable + " not defined");
		}
		return _variables.get(variable);
	}
	
	public void addConstraint(Constraint constraint)
	{
		((ArrayList<Constraint>) constraints).add(constraint);
	}
	
	public String toString(Solution solution)
	{
		String result = "";
		for (Variable variable : variables) {
			result += solution.getDomain(variable) + "\n";
		}
		return result.trim();
	}
}
