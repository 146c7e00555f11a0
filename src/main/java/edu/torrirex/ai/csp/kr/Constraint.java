/*
 * Binary constraint over two variables; test rejects any value missing from that variable's
 * current domain in the given solution, then hands the relation itself to the subclass.
 */
package edu.torrirex.ai.csp.kr;

public abstract class Constraint
{
	public final Variable left, right;
	
	public Constraint(Variable left, Variable right)
	{
		this.left = left;
		this.right = right;
	}
	
	final boolean test(Solution solution, Object left, Object right)
	{
		if (!solution.getDomain(this.left).contains(left))
		{
			return false;
		}
		if (!solution.getDomain(this.right).contains(right))
		{
			return false;
		}
		return testValues(solution, left, right);
	}
	
	protected abstract boolean testValues(Solution solution, Object left, Object right);
}
