/*
 * Runs each planner in Test.PLANNERS on both example problems and requires a non-null plan that
 * the problem itself accepts as a solution.
 */
package edu.torrirex.ai.planning.ex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.planning.Plan;
import edu.torrirex.ai.planning.Planner;
import edu.torrirex.ai.planning.Problem;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

class TestTest {

	/**
	 * JUnit finds this source by name and runs the test once for each planner it returns.
	 */
	static Planner[] planners() {
		return Test.PLANNERS;
	}

	@ParameterizedTest
	@MethodSource("planners")
	void plannerSolvesBothProblems(Planner planner) {
		for (Problem problem : new Problem[] { Test.smaller(), Test.larger() }) {
			// Operations are unlimited, so only the second bound of the budget stops a planner.
			Plan plan = planner.solve(problem, new SearchBudget(SearchBudget.INFINITE_OPERATIONS, 20000));
			assertTrue(plan != null && problem.isSolution(plan), planner + " on " + problem.name + ": " + plan);
		}
	}
}
