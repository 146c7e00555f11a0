/*
 * Requires the two variables to take different values, compared by reference, so two distinct but
 * equal objects still pass.
 */
package edu.torrirex.ai.csp.kr;

public class NotEqualsConstraint extends Constraint {

	public NotEqualsConstraint(Variable left, Variable right) {
		super(left, right);
	}
	
	public String toString()
	{
		return "(" + left + " != " + right + ")";
	}

	@Override
	protected boolean testValues(Solution solution, Object left, Object right) {
		return left != right;
	}
}
