/*
 * Search state for a Problem, holding each variable's domain cloned from the problem or from a
 * parent state. Cloning links the copy to its parent and bumps a counter on every ancestor, so
 * countDescendants reports how many states were derived below this one. isImpossible and
 * isComplete judge the state against the problem's constraints.
 */
package edu.torrirex.ai.csp.kr;

import java.util.HashMap;
import java.util.Iterator;

public class Solution implements Cloneable
{
	private final Solution parent;
	public final Problem problem;

	private final HashMap<Variable, Domain> domains = new HashMap<Variable, Domain>();
	
	private int children = 0;

	private Solution(Solution toClone)
	{
		parent = toClone;
		problem = toClone.problem;
		for (Variable variable : problem.variables)
		{
			domains.put(variable, toClone.getDomain(variable).clone());
		}

		// Walks the whole ancestor chain, so the root counts every clone made beneath it, not just
		// direct children.
		for (Solution solution = parent; solution != null; solution = solution.parent)
		{
			solution.children++;
		}
	}

	public Solution(Problem problem)
	{
		parent = null;
		this.problem = problem;
		for (Variable variable : problem.variables)
		{
			domains.put(variable, problem.getDomain(variable).clone());
		}
	}

	public String toString()
	{
		return problem.toString(this);
	}

	public Solution clone()
	{
		return new Solution(this);
	}

	public int countDescendants()
	{
		return children;
	}

	public boolean isComplete()
	{
		for (Domain domain : domains.values())
		{
			if (domain.size() > 1)
			{
				return false;
			}
		}
		// Reached only when every domain has at most one value; an empty domain is then caught by
		// isImpossible.
		return !isImpossible();
	}

	public boolean isImpossible()
	{
		for (Constraint constraint : problem.constraints)
		{
			Domain left = getDomain(constraint.left);
			Domain right = getDomain(constraint.right);
			if (left.size() == 0 || right.size() == 0)
			{
				return true;
			}
			// A pair is tested only when both sides are decided; partly decided pairs never make
			// the state impossible.
			if (left.size() == 1 && right.size() == 1)
			{
				if (!test(constraint, left.getValue(), right.getValue()))
				{
					return true;
				}
			}
		}
		return false;
	}

	public int size()
	{
		// Counts candidates of undecided variables only; e.g. domains of sizes 3, 1 and 2 give 5.
		int size = 0;
		for (Domain domain : domains.values())
		{
			if (domain.size() > 1)
			{
				size += domain.size();
			}
		}
		return size;
	}

	public Domain getDomain(Variable variable)
	{
		Domain domain = domains.get(variable);
		if (domain == null)
		{
			throw new IllegalArgumentException(variable + " not defined for this problem");
		}
		return domain;
	}

	public boolean test(Constraint constraint, Object left, Object right)
	{
		return constraint.test(this, left, right);
	}
}
