package edu.torrirex.ai.sat.ex;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.dpll.DpllSolver;
import edu.torrirex.ai.logic.AtomicProposition;
import edu.torrirex.ai.logic.Conjunction;
import edu.torrirex.ai.logic.Constant;
import edu.torrirex.ai.logic.Disjunction;
import edu.torrirex.ai.logic.Implication;
import edu.torrirex.ai.logic.Negation;
import edu.torrirex.ai.logic.Proposition;
import edu.torrirex.ai.sat.Problem;
import edu.torrirex.ai.sat.Result;
import edu.torrirex.ai.sat.Solver;
import edu.torrirex.ai.sat.Value;
import edu.torrirex.ai.sat.Variable;
import edu.torrirex.ai.sat.solve.DPLL;
import edu.torrirex.ai.sat.solve.GSAT;
import edu.torrirex.ai.sat.solve.WalkSAT;

import java.util.ArrayList;

/**
 * Runs every solver on a few formulas, one of them unsatisfiable, and prints
 * each result and its cost.
 */
public class Test {

	/** The solvers to run. */
	public static final Solver[] SOLVERS = {
		new DpllSolver(), new mhfr225(), new GSAT(), new DPLL(), new WalkSAT()
	};

	/** The operations (value changes) each run may spend. */
	public static final int OPERATIONS = 1000000;

	/** The milliseconds each run may spend. */
	public static final long MILLISECONDS = 10000;

	/**
	 * Solves each formula with each solver and prints the results.
	 *
	 * @param args ignored
	 */
	public static void main(String[] args) {
		final Problem[] problems = { simple(), queens(4), pigeons(3, 2) };
		for(Problem problem : problems) {
			System.out.println(problem.name + ": " + problem.variables.size() + " variables, " + problem.clauses.size() + " clauses");
			for(Solver solver : SOLVERS) {
				final Result result = solver.solve(problem, new SearchBudget(OPERATIONS, MILLISECONDS));
				final ArrayList<Variable> model = new ArrayList<>();
				for(Variable variable : problem.variables)
					if(result.solution.getValue(variable) == Value.TRUE)
						model.add(variable);
				System.out.printf("  %-10s %-60s %8d operations %6d ms%n", solver.getClass().getSimpleName(),
					result.success ? "satisfied, true: " + model : "not satisfied", result.operations, result.time);
			}
		}
	}

	/** (p or q) and (p implies r) and not (q and r). */
	private static Problem simple() {
		final AtomicProposition p = new AtomicProposition("p"), q = new AtomicProposition("q"), r = new AtomicProposition("r");
		return new Problem("simple", new Conjunction(new Disjunction(p, q), new Implication(p, r), new Negation(new Conjunction(q, r))));
	}

	/** One queen in each row of an n-by-n board, no two on a column or diagonal. */
	private static Problem queens(int n) {
		final AtomicProposition[][] queen = new AtomicProposition[n][n];
		for(int row = 0; row < n; row++)
			for(int column = 0; column < n; column++)
				queen[row][column] = new AtomicProposition("q" + row + column);
		final ArrayList<Proposition> rules = new ArrayList<>();
		for(int row = 0; row < n; row++)
			rules.add(new Disjunction(queen[row]));
		for(int row = 0; row < n; row++)
			for(int column = 0; column < n; column++)
				for(int other = row + 1; other < n; other++)
					for(int otherColumn = 0; otherColumn < n; otherColumn++)
						if(otherColumn == column || Math.abs(otherColumn - column) == other - row)
							rules.add(new Negation(new Conjunction(queen[row][column], queen[other][otherColumn])));
		for(int row = 0; row < n; row++)
			for(int column = 0; column < n; column++)
				for(int otherColumn = column + 1; otherColumn < n; otherColumn++)
					rules.add(new Implication(queen[row][column], new Negation(queen[row][otherColumn])));
		return new Problem(n + " queens", new Conjunction(rules));
	}

	/** Each pigeon in some hole, no two in the same: unsatisfiable with fewer holes than pigeons. */
	private static Problem pigeons(int pigeons, int holes) {
		final AtomicProposition[][] in = new AtomicProposition[pigeons][holes];
		for(int pigeon = 0; pigeon < pigeons; pigeon++)
			for(int hole = 0; hole < holes; hole++)
				in[pigeon][hole] = new AtomicProposition("in", new Constant("pigeon" + pigeon), new Constant("hole" + hole));
		final ArrayList<Proposition> rules = new ArrayList<>();
		for(int pigeon = 0; pigeon < pigeons; pigeon++)
			rules.add(new Disjunction(in[pigeon]));
		for(int hole = 0; hole < holes; hole++)
			for(int pigeon = 0; pigeon < pigeons; pigeon++)
				for(int other = pigeon + 1; other < pigeons; other++)
					rules.add(new Negation(new Conjunction(in[pigeon][hole], in[other][hole])));
		return new Problem(pigeons + " pigeons in " + holes + " holes", new Conjunction(rules));
	}
}
