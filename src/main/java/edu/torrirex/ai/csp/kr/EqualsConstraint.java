/*
 * Requires both variables to take the same value, compared by reference with ==, so equal but
 * distinct objects fail.
 */
package edu.torrirex.ai.csp.kr;

public class EqualsConstraint extends Constraint {

	public EqualsConstraint(Variable left, Variable right) {
		super(left, right);
	}
	
	public String toString()
	{
		return "(" + left + " == " + right + ")";
	}

	protected boolean testValues(Solution solution, Object left, Object right) {
		return left == right;
	}
}
