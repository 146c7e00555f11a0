/*
 * Checks Problem.isSolution with plans built from the grounded steps of the smaller example. One
 * plan loads, drives depot to a to b and unloads. A second skips the first drive, so a
 * precondition fails. A third stops before the unload, so the goal fails.
 */
package edu.torrirex.ai.planning;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.torrirex.ai.planning.ss.StateSpaceProblem;
import org.junit.jupiter.api.Test;

class ProblemTest {

	private final Problem problem = edu.torrirex.ai.planning.ex.Test.smaller();

	/** Returns the plan of the named steps of the problem. */
	private ForwardPlan plan(String... names) {
		ForwardPlan plan = new ForwardPlan();
		// Steps are matched by their printed name, and a name that matches no step adds nothing.
		// Each match builds a new plan through addStep.
		for (String name : names)
			for (Step step : new StateSpaceProblem(problem).steps)
				if (step.toString().equals(name))
					plan = plan.addStep(step);
		return plan;
	}

	@Test
	void isSolutionChecksEachPreconditionAndTheGoal() {
		assertTrue(problem.isSolution(plan("(load p1 depot)", "(drive depot a)", "(drive a b)", "(unload p1 b)")));
		assertFalse(problem.isSolution(plan("(load p1 depot)", "(drive a b)", "(unload p1 b)")), "unmet precondition");
		assertFalse(problem.isSolution(plan("(load p1 depot)", "(drive depot a)", "(drive a b)")), "unmet goal");
	}
}
