/*
 * Runs each solver from all() on a satisfiable chain with one model, an unsatisfiable pigeonhole
 * formula, and the empty conjunction and disjunction. A claimed solution is checked by making its
 * TRUE variables true in a fresh HashState and evaluating the formula there. In the unsatisfiable
 * case, complete solvers are expected to stop under the operations limit, while GSAT and WalkSAT
 * are expected to use all of it.
 */
package edu.torrirex.ai.sat;

import static org.junit.jupiter.api.Assertions.*;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.dpll.DpllSolver;
import edu.torrirex.ai.logic.AtomicProposition;
import edu.torrirex.ai.logic.Conjunction;
import edu.torrirex.ai.logic.Disjunction;
import edu.torrirex.ai.logic.HashState;
import edu.torrirex.ai.logic.Implication;
import edu.torrirex.ai.logic.Negation;
import edu.torrirex.ai.logic.Proposition;
import edu.torrirex.ai.sat.ex.mhfr225;
import edu.torrirex.ai.sat.solve.DPLL;
import edu.torrirex.ai.sat.solve.GSAT;
import edu.torrirex.ai.sat.solve.WalkSAT;

import java.util.stream.Stream;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

class SolverTest {

	static final AtomicProposition P = new AtomicProposition("p"), Q = new AtomicProposition("q"), R = new AtomicProposition("r"), S = new AtomicProposition("s");

	/**
	 * JUnit calls this once for each parameterized test, so every test gets new solver instances.
	 */
	static Stream<Solver> all() {
		return Stream.of(new DpllSolver(), new mhfr225(), new GSAT(), new DPLL(), new WalkSAT());
	}

	/** p xor q, q xor r, r xor s, with p: only p, r true. */
	static final Proposition CHAIN = new Conjunction(P, new Disjunction(P, Q), new Negation(new Conjunction(P, Q)), new Disjunction(Q, R), new Negation(new Conjunction(Q, R)),
		new Implication(R, new Negation(S)), new Implication(new Negation(R), S));

	/** Three pigeons, two holes. */
	static Proposition pigeons() {
		// Atom in[pigeon][hole] is named from i = 2*pigeon + hole; for example, in3 is pigeon 1 in
		// hole 1.
		final AtomicProposition[][] in = new AtomicProposition[3][2];
		for(int i = 0; i < 6; i++)
			in[i / 2][i % 2] = new AtomicProposition("in" + i);
		// Nine rules: first, one per pigeon saying it sits in some hole; then, for each of the two
		// holes, the pairs (0,1), (0,2) and (1,2) may not share it, written from k = 3 up to 8.
		final Conjunction[] rules = new Conjunction[9];
		for(int pigeon = 0; pigeon < 3; pigeon++)
			rules[pigeon] = new Conjunction(new Disjunction(in[pigeon]));
		for(int hole = 0, k = 3; hole < 2; hole++)
			for(int a = 0; a < 3; a++)
				for(int b = a + 1; b < 3; b++)
					rules[k++] = new Conjunction(new Negation(new Conjunction(in[a][hole], in[b][hole])));
		return new Conjunction(rules);
	}

	@ParameterizedTest
	@MethodSource("all")
	void solvesAndTheModelSatisfiesTheFormula(Solver solver) {
		// The arguments are an operations limit of 100000 and a time limit of 10000, far more than
		// this seven-clause formula needs.
		final Result result = solver.solve(new Problem("chain", CHAIN), new SearchBudget(100000, 10000));
		assertTrue(result.success, solver.toString());
		final HashState model = new HashState();
		// Only TRUE variables are set; the checks below expect every other atom to read false in
		// the fresh state.
		for(Variable variable : result.solution.problem.variables)
			if(result.solution.getValue(variable) == Value.TRUE)
				variable.proposition.makeTrue(model);
		assertTrue(CHAIN.isTrue(model));
		assertTrue(P.isTrue(model) && R.isTrue(model) && !Q.isTrue(model) && !S.isTrue(model));
		// Every solver must count its work, even on a formula that unit steps settle.
		assertTrue(result.operations > 0);
	}

	@ParameterizedTest
	@MethodSource("all")
	void completeSolversProveUnsatisfiableAndLocalSearchSpendsItsBudget(Solver solver) {
		// Three pigeons cannot fit in two holes, so no solver may succeed; the time limit is
		// infinite so that only operations can stop the search.
		final Result result = solver.solve(new Problem("pigeons", pigeons()), new SearchBudget(5000, SearchBudget.INFINITE_TIME));
		assertFalse(result.success);
		// Local search cannot prove that no model exists, so it runs until the operations budget
		// is spent; complete solvers must refute within it.
		if(solver instanceof GSAT || solver instanceof WalkSAT)
			assertEquals(5000, result.operations);
		else
			assertTrue(result.operations < 5000, solver + " " + result.operations);
	}

	@ParameterizedTest
	@MethodSource("all")
	void formulasWithoutVariables(Solver solver) {
		// An empty conjunction has no conjunct to falsify, so it is true; an empty disjunction has
		// no disjunct to satisfy, so it is false.
		assertTrue(solver.solve(new Problem("true", new Conjunction()), SearchBudget.INFINITE).success);
		assertFalse(solver.solve(new Problem("false", new Disjunction()), SearchBudget.INFINITE).success);
	}
}
