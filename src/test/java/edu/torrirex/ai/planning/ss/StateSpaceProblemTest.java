/*
 * Checks that StateSpaceProblem grounds each operator of the smaller problem over every tuple of
 * objects. It also checks that it collects each atom together with its negation as literals.
 */
package edu.torrirex.ai.planning.ss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.torrirex.ai.logic.AtomicProposition;
import edu.torrirex.ai.logic.Constant;
import edu.torrirex.ai.planning.Step;
import edu.torrirex.ai.planning.ex.Test;
import java.util.ArrayList;

class StateSpaceProblemTest {

	@org.junit.jupiter.api.Test
	void groundsEveryOperatorOverTheObjects() {
		// All 3 × 4 × 4 = 48 combinations are kept as steps, so even arguments that repeat an
		// object, such as depot twice, become steps.
		StateSpaceProblem problem = new StateSpaceProblem(Test.smaller());
		// Three operators of two parameters over four objects.
		assertEquals(3 * 4 * 4, problem.steps.size());
		Step drive = problem.steps.get(1);
		assertEquals("(drive depot a)", drive.toString());
		assertEquals("(and (truck-at depot) (road depot a))", drive.precondition.toString());
		assertEquals("(and (truck-at a) (not (truck-at depot)))", drive.effect.toString());
		ArrayList<Object> literals = new ArrayList<>();
		problem.literals.forEach(literals::add);
		AtomicProposition inTruck = new AtomicProposition("in", new Constant("p1"));
		// The count is 2 × (4 + 16 + 16 + 4) = 80, since each atom appears once positive and once
		// negated.
		assertTrue(literals.contains(inTruck) && literals.contains(inTruck.negate()));
		// Four predicates, of 4, 16, 16 and 4 atoms, each atom positive and negated.
		assertEquals(2 * (4 + 16 + 16 + 4), literals.size());
	}
}
