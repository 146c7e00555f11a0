/*
 * Tests the planning graph built from the smaller problem's grounded steps. It checks which step
 * and literal nodes are mutex at a level, and when graphs built with both flags false or both true
 * level off. It also checks that BlackBox, which searches such a graph, keeps extending it after a
 * failed search. initialize must come before extend, and each extend adds one level. getLevel(i)
 * gives that level's step nodes, including the persist steps that carry a literal forward, and its
 * literal nodes.
 */
package edu.torrirex.ai.planning.pg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.logic.AtomicProposition;
import edu.torrirex.ai.logic.Conjunction;
import edu.torrirex.ai.logic.Constant;
import edu.torrirex.ai.logic.HashState;
import edu.torrirex.ai.logic.Proposition;
import edu.torrirex.ai.logic.Variable;
import edu.torrirex.ai.planning.Domain;
import edu.torrirex.ai.planning.Operator;
import edu.torrirex.ai.planning.Plan;
import edu.torrirex.ai.planning.Problem;
import edu.torrirex.ai.planning.blackbox.BlackBox;
import edu.torrirex.ai.planning.ex.Test;
import edu.torrirex.ai.planning.ss.StateSpaceProblem;
import edu.torrirex.ai.util.ImmutableArray;

class PlanGraphTest {

	private final StateSpaceProblem problem = new StateSpaceProblem(Test.smaller());

	/**
	 * Looks up a node of the level by its printed name, trying steps before literals, so a name
	 * shared by both finds the step. Throws if nothing matches.
	 */
	private static Node node(PlanGraph graph, int level, String name) {
		for (StepNode step : graph.getLevel(level).steps)
			if (step.toString().equals(name))
				return step;
		for (LiteralNode literal : graph.getLevel(level).literals)
			if (literal.toString().equals(name))
				return literal;
		throw new IllegalArgumentException(name);
	}

	@org.junit.jupiter.api.Test
	void findsStepAndLiteralMutexes() {
		PlanGraph graph = new PlanGraph(problem, true, true);
		graph.initialize(problem.initial);
		// Two extends give levels 0 to 2, which the level-2 competing-needs check needs.
		graph.extend();
		graph.extend();
		Node load = node(graph, 1, "(load p1 depot)"), drive = node(graph, 1, "(drive depot a)");
		// drive deletes (truck-at depot) while the persist step keeps it true, so their effects
		// clash.
		assertTrue(drive.mutex(node(graph, 1, "(persist (truck-at depot))"), 1), "inconsistent effects");
		// load needs (truck-at depot), which drive deletes, so they interfere. The check is
		// asserted in both directions.
		assertTrue(load.mutex(drive, 1) && drive.mutex(load, 1), "interference");
		// At level 1, (in p1) comes only from load and (truck-at a) only from drive. Those two
		// steps are mutex, so the literals are too.
		assertTrue(node(graph, 1, "(in p1)").mutex(node(graph, 1, "(truck-at a)"), 1), "inconsistent support");
		// At level 2, load needs (truck-at depot) and the persist needs (truck-at a). Those
		// literals are mutex at level 1, so the two steps have competing needs.
		assertTrue(load.mutex(node(graph, 2, "(persist (truck-at a))"), 2), "competing needs");
		// load neither deletes nor needs the road atom that this persist keeps, so the two are not
		// mutex.
		assertFalse(load.mutex(node(graph, 1, "(persist (road depot a))"), 1));
		// Comparing a step with a literal gives false, whatever their links.
		assertFalse(load.mutex(node(graph, 1, "(in p1)"), 1), "nodes of different kinds");
		// Level 2 has both steps that make and keep (in p1) and (truck-at a) together.
		assertFalse(node(graph, 2, "(in p1)").mutex(node(graph, 2, "(truck-at a)"), 2));
	}

	@org.junit.jupiter.api.Test
	void levelsOffWhenALevelRepeatsTheLiteralsAndTheirMutexes() {
		// relaxed is built with both flags false and graph with both true; the test's own comments
		// treat graph as the one that tracks mutexes.
		PlanGraph relaxed = new PlanGraph(problem, false, false), graph = new PlanGraph(problem, true, true);
		relaxed.initialize(problem.initial);
		graph.initialize(problem.initial);
		while (!relaxed.hasLeveledOff())
			relaxed.extend();
		// (at p1 b) first appears at level 3, after the load, the two drives and the unload;
		// level 4 adds no literal.
		assertEquals(3, relaxed.goals[0].getLevel());
		// size counts levels 0 to 4, giving 5: the goal at level 3 plus level 4, which repeats
		// level 3 and marks the level-off.
		assertEquals(5, relaxed.size());
		// With mutexes, level 5 adds no literal either but drops mutexes; levels 6 and 7 agree.
		while (graph.size() < 6)
			graph.extend();
		// Levels 4 and 5 hold the same literals, yet the graph has not leveled off because their
		// mutexes still differ.
		assertEquals(graph.getLevel(4).literals.size(), graph.getLevel(5).literals.size());
		assertFalse(graph.hasLeveledOff());
		graph.extend();
		// Level 6 still differs from level 5 in its mutexes.
		assertFalse(graph.hasLeveledOff());
		graph.extend();
		// Level 7 repeats level 6 in both literals and mutexes, so the graph has now leveled off.
		assertTrue(graph.hasLeveledOff());
	}

	/**
	 * One hand carries three balls from a to b: the graph levels off at level 5 with the goals
	 * pairwise non-mutex, but the shortest plan has 6 steps, so a failed search must not end it.
	 */
	@org.junit.jupiter.api.Test
	void searchGoesOnPastALevelledOffGraph() {
		Variable ball = new Variable("?b");
		AtomicProposition free = new AtomicProposition("free"), holding = new AtomicProposition("holding", ball),
				atA = new AtomicProposition("at-a", ball);
		// pick needs a free hand and the ball at a; it makes the ball held, the hand not free and
		// the ball not at a. drop needs the ball held; it puts the ball at b, frees the hand and
		// ends the holding.
		Domain domain = new Domain("hand",
				new Operator("pick", new Variable[] { ball }, new Conjunction(free, atA),
						new Conjunction(holding, free.negate(), atA.negate())),
				new Operator("drop", new Variable[] { ball }, holding,
						new Conjunction(new AtomicProposition("at-b", ball), free, holding.negate())));
		// The hand starts free and all three balls start at a.
		HashState initial = new HashState();
		free.makeTrue(initial);
		Constant[] balls = new Constant[3];
		Proposition[] goals = new Proposition[3];
		for (int i = 0; i < 3; i++) {
			balls[i] = new Constant("b" + i);
			new AtomicProposition("at-a", balls[i]).makeTrue(initial);
			goals[i] = new AtomicProposition("at-b", balls[i]);
		}
		Problem balls3 = new Problem("balls", domain, new ImmutableArray<>(balls), initial, new Conjunction(goals));
		// With one hand, each ball needs its own pick and drop, so 3 × 2 = 6 steps. The search
		// must get past the 5 levels at which the graph leveled off.
		Plan plan = new BlackBox().solve(balls3, new SearchBudget(SearchBudget.INFINITE_OPERATIONS, 20000));
		assertNotNull(plan);
		assertEquals(6, plan.size());
		assertTrue(balls3.isSolution(plan));
	}
}
