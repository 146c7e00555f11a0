package edu.torrirex.ai.planning.pg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.torrirex.ai.planning.ex.Test;
import edu.torrirex.ai.planning.ss.StateSpaceProblem;

class PlanGraphTest {

	private final StateSpaceProblem problem = new StateSpaceProblem(Test.smaller());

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
		graph.extend();
		graph.extend();
		Node load = node(graph, 1, "(load p1 depot)"), drive = node(graph, 1, "(drive depot a)");
		assertTrue(drive.mutex(node(graph, 1, "(persist (truck-at depot))"), 1), "inconsistent effects");
		assertTrue(load.mutex(drive, 1) && drive.mutex(load, 1), "interference");
		assertTrue(node(graph, 1, "(in p1)").mutex(node(graph, 1, "(truck-at a)"), 1), "inconsistent support");
		assertTrue(load.mutex(node(graph, 2, "(persist (truck-at a))"), 2), "competing needs");
		assertFalse(load.mutex(node(graph, 1, "(persist (road depot a))"), 1));
		assertFalse(load.mutex(node(graph, 1, "(in p1)"), 1), "nodes of different kinds");
		// Level 2 has both steps that make and keep (in p1) and (truck-at a) together.
		assertFalse(node(graph, 2, "(in p1)").mutex(node(graph, 2, "(truck-at a)"), 2));
	}

	@org.junit.jupiter.api.Test
	void levelsOffWhenALevelRepeatsTheLiteralsAndTheirMutexes() {
		PlanGraph relaxed = new PlanGraph(problem, false, false), graph = new PlanGraph(problem, true, true);
		relaxed.initialize(problem.initial);
		graph.initialize(problem.initial);
		while (!relaxed.hasLeveledOff())
			relaxed.extend();
		// (at p1 b) first appears at level 3, after the load, the two drives and the unload;
		// level 4 adds no literal.
		assertEquals(3, relaxed.goals[0].getLevel());
		assertEquals(5, relaxed.size());
		// With mutexes, level 5 adds no literal either but drops mutexes; levels 6 and 7 agree.
		while (graph.size() < 6)
			graph.extend();
		assertEquals(graph.getLevel(4).literals.size(), graph.getLevel(5).literals.size());
		assertFalse(graph.hasLeveledOff());
		graph.extend();
		assertFalse(graph.hasLeveledOff());
		graph.extend();
		assertTrue(graph.hasLeveledOff());
	}
}
