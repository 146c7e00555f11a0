/*
 * Compares the additive and max heuristics on the smaller problem's goal joined with (truck-at a).
 * The additive heuristic sums the costs of the goal literals; the max heuristic keeps only the
 * largest.
 */
package edu.torrirex.ai.planning.hsp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import edu.torrirex.ai.logic.AtomicProposition;
import edu.torrirex.ai.logic.Conjunction;
import edu.torrirex.ai.logic.Constant;
import edu.torrirex.ai.planning.ex.Test;
import edu.torrirex.ai.planning.ss.StateSpaceProblem;

class PropositionCostHeuristicTest {

	@org.junit.jupiter.api.Test
	void additiveSumsAndMaxTakesTheLargestCost() {
		StateSpaceProblem problem = new StateSpaceProblem(Test.smaller());
		// (at p1 b) needs the load (1) and two drives (2) before the unload: 4 adding, 3 by max.
		Conjunction goal = new Conjunction(problem.goal,
				new AtomicProposition("truck-at", new Constant("a")));
		// (at p1 b) costs 4 and (truck-at a) costs one drive, so the sum is 4 + 1 = 5.
		assertEquals(4 + 1, new AdditiveHeuristic().evaluate(problem, problem.initial, goal));
		// By max, (at p1 b) costs 3 and (truck-at a) costs 1, so the larger value, 3, is returned.
		assertEquals(3, new MaxHeuristic().evaluate(problem, problem.initial, goal));
	}
}
