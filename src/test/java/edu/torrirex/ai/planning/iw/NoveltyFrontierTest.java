/*
 * Tests the iterated-width search. A NoveltyFrontier of width 1 is expected to keep a node only
 * when its state makes true some literal that no earlier node made true, and to hand nodes back in
 * the order they were added. IteratedWidthPlanner is expected to return null when the goal cannot
 * be reached within its budget.
 */
package edu.torrirex.ai.planning.iw;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.logic.AtomicProposition;
import edu.torrirex.ai.logic.Constant;
import edu.torrirex.ai.logic.HashState;
import edu.torrirex.ai.planning.Problem;
import edu.torrirex.ai.planning.Step;
import edu.torrirex.ai.planning.ex.Test;
import edu.torrirex.ai.planning.ss.ForwardNode;
import edu.torrirex.ai.planning.ss.StateSpaceProblem;

class NoveltyFrontierTest {

	/**
	 * Applies the named grounded step to a copy of the node's state and expands the node with it;
	 * the copy leaves the parent's state unchanged. The step's precondition is not checked, so the
	 * caller must name a step that applies. Returns null if no step has that name.
	 */
	private static ForwardNode child(StateSpaceProblem problem, ForwardNode node, String name) {
		for (Step step : problem.steps) {
			if (step.toString().equals(name)) {
				HashState state = new HashState(node.state);
				step.effect.makeTrue(state);
				return node.expand(step, state);
			}
		}
		return null;
	}

	@org.junit.jupiter.api.Test
	void widthOneKeepsOnlyNodesMakingANewLiteralTrue() {
		StateSpaceProblem problem = new StateSpaceProblem(Test.smaller());
		SearchBudget budget = SearchBudget.INFINITE;
		// The frontier starts with the search's root, and pollNode hands it back to serve as the
		// parent of the children built below.
		NoveltyFrontier frontier = new NoveltyFrontier(new IteratedWidthSearch(problem, budget).root, 1, budget);
		ForwardNode root = frontier.pollNode();
		ForwardNode atA = child(problem, root, "(drive depot a)");
		assertTrue(frontier.addIfNovel(atA));
		// Driving back gives the root's state again, and every literal in it has already been
		// seen.
		assertFalse(frontier.addIfNovel(child(problem, atA, "(drive a depot)")), "the root's state again");
		assertFalse(frontier.addIfNovel(child(problem, root, "(drive depot a)")), "a state seen");
		// (truck-at b) has not been true in any earlier node, so this node is kept.
		assertTrue(frontier.addIfNovel(child(problem, atA, "(drive a b)")));
		// atA was added before the node at b, so it comes out first.
		assertSame(atA, frontier.pollNode());
	}

	@org.junit.jupiter.api.Test
	void unreachableGoalGivesNoPlanWithinTheBudget() {
		Problem smaller = Test.smaller();
		Problem problem = new Problem("unreachable", smaller.domain, smaller.objects, smaller.initial,
				new AtomicProposition("road", new Constant("depot"), new Constant("b")));
		// The goal is a road atom. The test expects the planner to give up with null inside the
		// 1000 bound rather than keep running.
		assertNull(new IteratedWidthPlanner().solve(problem, new SearchBudget(SearchBudget.INFINITE_OPERATIONS, 1000)));
	}
}
