/*
 * Tests the partial-order planner and its search over plan-space nodes. Both example problems must
 * be solved. A threat to a causal link is resolved by ordering the threatening step after the
 * consumer or before the producer. A step added for a goal has its variables bound through the
 * causal link. The start step supplies only the literals that hold in the initial state, or their
 * negations when absent. Three operators without parameters, over p and q, give small plans built
 * by hand, and resolveFlaw is called directly to see every child of one node.
 */
package edu.torrirex.ai.planning.pop;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
import edu.torrirex.ai.planning.ps.CausalLink;
import edu.torrirex.ai.planning.ps.Flaw;
import edu.torrirex.ai.planning.ps.PartialStep;
import edu.torrirex.ai.planning.ps.PlanSpaceNode;
import edu.torrirex.ai.planning.ps.ThreatenedCausalLinkFlaw;
import edu.torrirex.ai.util.DirectedAcyclicGraph;
import edu.torrirex.ai.util.ImmutableArray;
import edu.torrirex.ai.util.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PartialOrderPlannerTest {

	private static final AtomicProposition P = new AtomicProposition("p"), Q = new AtomicProposition("q");

	/** make-p gives p, use-p needs p and gives q, del-p removes p. */
	private static final Operator MAKE = new Operator("make-p", new Variable[0], new Conjunction(), P),
			USE = new Operator("use-p", new Variable[0], P, Q),
			DELETE = new Operator("del-p", new Variable[0], new Conjunction(), P.negate());

	/** The initial state holds the atoms given. */
	private static Problem problem(Proposition goal, AtomicProposition... initial) {
		// Only the listed atoms are made true. With none, the state is empty, and there are no
		// objects to bind.
		HashState state = new HashState();
		for (AtomicProposition atom : initial)
			atom.makeTrue(state);
		return new Problem("test", new Domain("test", MAKE, USE, DELETE), new ImmutableArray<>(new Constant[0]), state, goal);
	}

	/**
	 * Collects every child that resolveFlaw passes to its callback for a node, in the order it
	 * produces them.
	 */
	private static List<PlanSpaceNode> resolve(PartialOrderSearch search, PlanSpaceNode node) {
		List<PlanSpaceNode> children = new ArrayList<>();
		search.resolveFlaw(node, children::add);
		return children;
	}

	@Test
	void solvesBothExampleProblems() {
		for (Problem problem : new Problem[] { edu.torrirex.ai.planning.ex.Test.smaller(), edu.torrirex.ai.planning.ex.Test.larger() }) {
			Plan plan = new PartialOrderPlanner().solve(problem, new SearchBudget(SearchBudget.INFINITE_OPERATIONS, 20000));
			assertNotNull(plan, problem.name);
			assertTrue(problem.isSolution(plan), problem.name);
		}
	}

	/**
	 * del-p threatens the link make-p -p-> use-p: promotion puts it after use-p, demotion before
	 * make-p; once del-p is ordered before use-p, promotion would close a cycle and is refused.
	 */
	@Test
	void threatIsPromotedOrDemoted() {
		PartialOrderSearch search = new PartialOrderSearch(problem(Q), SearchBudget.INFINITE);
		PlanSpaceNode root = search.root;
		// The root's step list is read with finish first and start second.
		PartialStep finish = root.steps.first, start = root.steps.rest.first;
		PartialStep make = new PartialStep(MAKE), use = new PartialStep(USE), delete = new PartialStep(DELETE);
		DirectedAcyclicGraph<PartialStep> orderings = root.orderings;
		// Each added step is placed after start and before finish.
		for (PartialStep step : new PartialStep[] { make, use, delete })
			orderings = orderings.add(start, step).add(step, finish);
		// make-p must come before use-p for the link from make-p to use-p to hold.
		orderings = orderings.add(make, use);
		CausalLink link = new CausalLink(make, P, use);
		ImmutableList<PartialStep> steps = root.steps.add(make).add(use).add(delete);
		ImmutableList<CausalLink> links = new ImmutableList<CausalLink>().add(link);
		// The node has one flaw: del-p removes p, and nothing yet stops it from falling between
		// make-p and use-p.
		ImmutableList<Flaw> flaws = new ImmutableList<Flaw>().add(new ThreatenedCausalLinkFlaw(link, delete));

		// Two children come back, promotion first (del-p after use-p) and then demotion (del-p
		// before make-p).
		List<PlanSpaceNode> children = resolve(search, root.expand(steps, root.bindings, orderings, links, flaws));
		assertEquals(2, children.size());
		// order lists the steps as the orderings iterate them, which shows where del-p went.
		assertEquals(List.of(start, make, use, delete, finish), order(children.get(0)));
		assertEquals(List.of(start, delete, make, use, finish), order(children.get(1)));
		// The node's only flaw is resolved, so the promoted child has none left.
		assertEquals(0, children.get(0).flaws.size());

		// With del-p already before use-p, putting it after use-p would close a cycle, so only
		// demotion is left.
		children = resolve(search, root.expand(steps, root.bindings, orderings.add(delete, use), links, flaws));
		assertEquals(1, children.size());
		assertEquals(List.of(start, delete, make, use, finish), order(children.get(0)));
	}

	private static List<PartialStep> order(PlanSpaceNode node) {
		List<PartialStep> order = new ArrayList<>();
		node.orderings.forEach(order::add);
		return order;
	}

	@Test
	void freshVariablesOfNewStepAreBoundByCausalLink() {
		Problem problem = edu.torrirex.ai.planning.ex.Test.smaller();
		PartialOrderSearch search = new PartialOrderSearch(problem, SearchBudget.INFINITE);
		// The test expects exactly one way to resolve the root's open goal (at p1 b): a new unload
		// step.
		List<PlanSpaceNode> children = resolve(search, search.root);
		assertEquals(1, children.size());
		PlanSpaceNode child = children.get(0);
		// The new step sits at the head of the child's step list.
		PartialStep unload = child.steps.first;
		// The link's bindings map this step's variables to p1 and b.
		assertEquals("(unload p1 b)", unload.makeStep(child.bindings).toString());
		// A new PartialStep of the same operator gets variables of its own, which these bindings
		// do not cover, so they print unbound.
		assertEquals("(unload ?p ?l)", new PartialStep(unload.operator).makeStep(child.bindings).toString());
	}

	/** With no initial atoms the start step has no effects, like finish; a new step still goes between them. */
	@Test
	void solvesFromEmptyInitialState() {
		// q needs use-p, which needs p. Only make-p gives p, because the empty start gives
		// nothing, so both steps go between start and finish.
		assertEquals("(make-p) (use-p)", new PartialOrderPlanner().solve(problem(Q), SearchBudget.INFINITE).toString());
	}

	/** A negated precondition is linked to the start step unless its atom holds initially. */
	@Test
	void negatedPreconditionFromStartOnlyWhenAtomAbsent() {
		PartialOrderPlanner planner = new PartialOrderPlanner();
		// With p absent, start supplies (not p) and the plan is empty. With p present, del-p is
		// needed.
		assertEquals(0, planner.solve(problem(P.negate()), SearchBudget.INFINITE).size());
		assertEquals("(del-p)", planner.solve(problem(P.negate(), P), SearchBudget.INFINITE).toString());
	}
}
