package edu.torrirex.ai.csp;

import edu.torrirex.ai.csp.kr.Problem;
import edu.torrirex.ai.csp.kr.Solution;

/**
 * Initializes problem instance and solves it.
 *
 */
public class Main {

	/**
	 * The problem instance to solve.
	 */
	private static final Problem PROBLEM = Problems.EASY_SUDOKU;

	/**
	 * Prints the root, the results of propagating the root, and a
	 * solution.
	 * 
	 * @param args Ignored.
	 */
	public static void main(String[] args) {

		// print root

		Solution root = new Solution(PROBLEM);
		System.out.println("INITIAL STATE\n\n" + root);
		
		// print simplified root
		
		Solver.propagate(root);
		// Propagation works on the root in place and its result is ignored, so the same object is
		// printed again.
		System.out.println("\nSIMPLIFIED INITIAL STATE\n\n" + root);
		
		// print solution
		
		Solution solution = Solver.solve(root);
		System.out.println("\nSOLUTION\n");
		// solve returns null when backtracking exhausts every branch.
		if (solution == null) System.out.println("none");
		else System.out.println(solution);
		
		// print statistics
		
		System.out.println("\nSTATES GENERATED: " + root.countDescendants());
		
	}

}
