package edu.torrirex.ai.csp;

import edu.torrirex.ai.csp.kr.Constraint;
import edu.torrirex.ai.csp.kr.Domain;
import edu.torrirex.ai.csp.kr.Solution;
import edu.torrirex.ai.csp.kr.Variable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Queue;

/**
 * Solves a constraint satisfaction problem using backtracking search.
 *
 */
public class Solver {
	
	/**
	 * Domain reduction over the whole problem: makes every constraint arc
	 * consistent (AC-3), removing the values that no value on the other side
	 * of a constraint supports.
	 * 
	 * @param solution The problem solution to improve.
	 * @return {@code false} if a domain became empty.
	 */
	public static boolean propagate(Solution solution) {
		
		return propagate(solution, new ArrayDeque<Constraint>(
			(Collection<Constraint>) solution.problem.constraints));
		
	}
	
	/**
	 * Domain reduction for the constraints in the queue; whenever the left
	 * side of a constraint is revised, the constraints that end on that
	 * variable are examined again.
	 * 
	 * @param solution The problem solution to improve.
	 * @param queue Constraints to examine.
	 * @return {@code false} if a domain became empty.
	 */
	private static boolean propagate(Solution solution,
		Queue<Constraint> queue) {
		
		while (!queue.isEmpty()) {
			final Constraint constraint = queue.poll();
			if (!revise(solution, constraint)) continue;
			if (solution.getDomain(constraint.left).size() == 0) return false;
			for (Constraint other : solution.problem.constraints) {
				if (other.right == constraint.left && !queue.contains(other)) queue.add(other);
			}
		}
		return true;
		
	}
	
	/**
	 * Revision of the left side of a constraint: removes each value that no
	 * value on the right side can satisfy.
	 * 
	 * @param solution The problem solution to improve.
	 * @param constraint The constraint to examine.
	 * @return {@code true} if a value was removed.
	 */
	private static boolean revise(Solution solution, Constraint constraint) {
		
		boolean revised = false;
		final Domain left = solution.getDomain(constraint.left);
		for (Object value : left) {
			if (!canSatisfy(solution, constraint, value)) {
				left.remove(value);
				revised = true;
			}
		}
		return revised;
		
	}
	
	/**
	 * Check whether a constraint can be satisfied with the given value on its
	 * left side by some value still on its right side.
	 * 
	 * @param solution The problem solution to improve.
	 * @param constraint The constraint to examine.
	 * @param leftValue Value on the left side of the constraint.
	 * @return {@code true} if some right value satisfies the constraint.
	 */
	private static boolean canSatisfy(Solution solution, Constraint constraint,
		Object leftValue) {
		
		for (Object rightValue : solution.getDomain(constraint.right)) {
			if (solution.test(constraint, leftValue, rightValue)) return true;
		}
		return false;
		
	}
	
	/**
	 * Performs backtracking search to find a solution.
	 * 
	 * @param solution The initial state from which to search.
	 * @return A solved solution or {@code null} if search failed.
	 */
	public static Solution solve(Solution solution) {

		// return solution on goal test

		if (solution.isComplete()) return solution;

		// choose next variable and each of its values creating
		// child solutions
		
		final Variable next = chooseVariable(solution);
		// Only children that pass inference are kept, and all are ordered before any recursion
		// starts.
		List<Solution> children = new ArrayList<Solution>();
		for (final Object value : solution.getDomain(next)) {
			
			// create child
			
			final Solution child = solution.clone();
			// The value is set on the child, so each child holds a single choice for next.
			child.getDomain(next).set(value);
			
			// run some inference to avoid useless recursion we know
			// will fail
			
			if (infer(child, next)) children.add(child);
			
		}
		
		// order children
		
		orderChildren(children);
		
		// recursively solve child
		
		for (Solution child : children) {
			// Depth-first: the first solved descendant is returned at once and later siblings are
			// never explored.
			Solution solved = solve(child);
			if (solved != null) return solved;
		}
		
		// search failed
		
		return null;

	}
	
	/**
	 * Checks whether the solution is still possible after assigning a value
	 * to the given variable.
	 * 
	 * @return {@code false} if the solution has become impossible.
	 */
	private static boolean infer(Solution solution, Variable assigned) {

		// A child reported impossible is dropped here, so solve never recurses into it.
		if (solution.isImpossible()) return false;
		
		// return success
		
		return true;
		
	}
	
	/**
	 * Returns the next variable to assign when descending the search tree.
	 * 
	 * @param solution The problem solution to improve.
	 * @return The next variable to assign.
	 */
	private static Variable chooseVariable(Solution solution) {
		
		// return first unassigned variable
		
		Variable variable = null;
		for (final Variable candidate : solution.problem.variables) {
			Domain domain = solution.getDomain(candidate);
			// A domain of size 1 counts as assigned. The first variable in problem order with more
			// choices is picked, and null is returned if none has more than one value.
			if (domain.size() > 1) {
				variable = candidate;
				break;
			}
		}
		
		return variable;
		
	}
	
	/**
	 * Orders children; every pair currently compares as equal, so the
	 * existing order is kept.
	 * 
	 * @param children Child nodes to order.
	 */
	private static void orderChildren(List<Solution> children) {

		// List.sort is stable, so while every comparison returns 0 the children stay in domain
		// order.
		children.sort(new Comparator<Solution>() {

			@Override
			public int compare(Solution one, Solution two) {

				// Negative puts one first, positive puts two first.
				int orientation = 0;
				
				return orientation;

			}

		});
		
	}
	
}
