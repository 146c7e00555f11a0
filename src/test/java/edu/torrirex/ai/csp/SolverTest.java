/*
 * Tests the constraint solver: the printed output of the demo Main, full solutions for both
 * map-colouring problems, and how propagate prunes domains and detects a wipeout. assertSolved
 * requires a complete solution in which each constraint holds between the single values left in
 * its two variables' domains.
 */
package edu.torrirex.ai.csp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import edu.torrirex.ai.csp.kr.Constraint;
import edu.torrirex.ai.csp.kr.Problem;
import edu.torrirex.ai.csp.kr.Solution;

class SolverTest {

	private static void assertSolved(Solution solution) {
		assertNotNull(solution);
		assertTrue(solution.isComplete());
		for (Constraint constraint : solution.problem.constraints)
			assertTrue(solution.test(constraint, solution.getDomain(constraint.left).getValue(),
				solution.getDomain(constraint.right).getValue()), constraint.toString());
	}

	@Test
	void mainPrintsTheReducedRootAndTheSolution() {
		PrintStream out = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		// System.out is swapped to capture the demo's text and restored in finally, so a failure
		// cannot leave it redirected.
		System.setOut(new PrintStream(text));
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String printed = text.toString();
		// The text is cut at the SIMPLIFIED INITIAL STATE and SOLUTION headings so each check
		// reads only its own section: A1 starts with all nine digits and is reduced to 1.
		String initial = printed.substring(0, printed.indexOf("SIMPLIFIED INITIAL STATE"));
		String simplified = printed.substring(printed.indexOf("SIMPLIFIED INITIAL STATE"), printed.indexOf("SOLUTION"));
		assertTrue(initial.contains("A1={1,2,3,4,5,6,7,8,9}"));
		assertTrue(simplified.contains("A1={1}"));
		// The solution check looks for one grid row printed between bars.
		assertTrue(printed.substring(printed.indexOf("SOLUTION")).contains("|156|943|872|"));
	}

	@Test
	void colorsBothMaps() {
		for (Problem problem : new Problem[] { Problems.AUSTRALIA_MAP_COLORING, Problems.USA_MAP_COLORING })
			assertSolved(Solver.solve(new Solution(problem)));
	}

	@Test
	void propagationRemovesUnsupportedValuesAndDetectsAWipeout() {
		// C never starts a line and still gets a variable.
		MapColoring triangle = new MapColoring("A,B,C\nB,C");
		Solution solution = new Solution(triangle);
		Problem problem = solution.problem;
		var variables = problem.variables.iterator();
		var a = variables.next();
		var b = variables.next();
		var c = variables.next();
		// Fixing A to red and B to green must leave C only blue and yellow after propagation.
		solution.getDomain(a).set("red");
		solution.getDomain(b).set("green");
		assertTrue(Solver.propagate(solution));
		assertEquals("C={blue,yellow}", solution.getDomain(c).toString());
		solution.getDomain(c).remove("yellow");
		solution.getDomain(c).remove("blue");
		solution.getDomain(c).add("green");
		// C now holds only green, B's colour, so propagation is expected to empty it and return
		// false.
		assertFalse(Solver.propagate(solution));
	}
}
