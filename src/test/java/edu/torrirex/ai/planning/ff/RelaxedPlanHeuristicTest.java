package edu.torrirex.ai.planning.ff;

import static org.junit.jupiter.api.Assertions.assertEquals;

import edu.torrirex.ai.logic.AtomicProposition;
import edu.torrirex.ai.logic.Constant;
import edu.torrirex.ai.logic.HashState;
import edu.torrirex.ai.planning.Problem;
import edu.torrirex.ai.planning.ex.Test;
import edu.torrirex.ai.planning.ss.StateSpaceProblem;

class RelaxedPlanHeuristicTest {

	@org.junit.jupiter.api.Test
	void countsTheRelaxedPlansSteps() {
		StateSpaceProblem problem = new StateSpaceProblem(Test.larger());
		RelaxedPlanHeuristic heuristic = new RelaxedPlanHeuristic(problem);
		// Load p1, drive to a, to b and to c (relaxed, the truck is everywhere it went), unload
		// p1 at b, load p2 at b and unload it at c.
		assertEquals(7, heuristic.evaluate(problem, problem.initial, problem.goal));
		HashState state = new HashState(problem.initial);
		new AtomicProposition("at", new Constant("p1"), new Constant("b")).makeTrue(state);
		// Drive to a and to b, load p2, drive from a to c, unload it.
		assertEquals(5, heuristic.evaluate(problem, state, problem.goal));
	}

	@org.junit.jupiter.api.Test
	void unreachableGoalCostsInfinity() {
		Problem smaller = Test.smaller();
		StateSpaceProblem problem = new StateSpaceProblem(new Problem("unreachable", smaller.domain,
				smaller.objects, smaller.initial, new AtomicProposition("road", new Constant("depot"), new Constant("b"))));
		assertEquals(Double.POSITIVE_INFINITY, new RelaxedPlanHeuristic(problem).evaluate(problem, problem.initial, problem.goal));
	}
}
