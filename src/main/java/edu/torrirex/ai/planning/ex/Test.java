package edu.torrirex.ai.planning.ex;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.logic.AtomicProposition;
import edu.torrirex.ai.logic.Conjunction;
import edu.torrirex.ai.logic.Constant;
import edu.torrirex.ai.logic.HashState;
import edu.torrirex.ai.logic.Proposition;
import edu.torrirex.ai.logic.Term;
import edu.torrirex.ai.logic.Variable;
import edu.torrirex.ai.planning.Domain;
import edu.torrirex.ai.planning.Operator;
import edu.torrirex.ai.planning.Plan;
import edu.torrirex.ai.planning.Planner;
import edu.torrirex.ai.planning.Problem;
import edu.torrirex.ai.planning.blackbox.BlackBox;
import edu.torrirex.ai.planning.ff.FastForwardPlanner;
import edu.torrirex.ai.planning.hsp.HeuristicSearchPlanner;
import edu.torrirex.ai.planning.iw.IteratedWidthPlanner;
import edu.torrirex.ai.planning.pop.PartialOrderPlanner;
import edu.torrirex.ai.planning.reg.RegressionPlanner;
import edu.torrirex.ai.util.ImmutableArray;

/**
 * Runs each planner on the two problems of a small delivery domain and prints the plans.
 */
public class Test {

	/** The planners run on each problem. */
	public static final Planner[] PLANNERS = { new FastForwardPlanner(), new HeuristicSearchPlanner(),
			new IteratedWidthPlanner(), new PartialOrderPlanner(), new RegressionPlanner(), new BlackBox() };

	/** The milliseconds each planner may spend on a problem. */
	private static final long TIME = 20000;

	/**
	 * The delivery domain: a truck drives along roads between locations, loading and unloading
	 * packages.
	 */
	public static final Domain DOMAIN = domain();

	private static Domain domain() {
		Variable from = new Variable("?from"), to = new Variable("?to"), p = new Variable("?p"),
				l = new Variable("?l");
		return new Domain("delivery",
				new Operator("drive", new Variable[] { from, to },
						new Conjunction(atom("truck-at", from), atom("road", from, to)),
						new Conjunction(atom("truck-at", to), atom("truck-at", from).negate())),
				new Operator("load", new Variable[] { p, l },
						new Conjunction(atom("at", p, l), atom("truck-at", l)),
						new Conjunction(atom("in", p), atom("at", p, l).negate())),
				new Operator("unload", new Variable[] { p, l },
						new Conjunction(atom("in", p), atom("truck-at", l)),
						new Conjunction(atom("at", p, l), atom("in", p).negate())));
	}

	/**
	 * Returns the smaller problem: one package to carry two roads from the depot.
	 *
	 * @return the problem
	 */
	public static Problem smaller() {
		return problem("smaller", new String[] { "depot", "a", "b" }, new String[] { "depot a", "a b" },
				new String[] { "p1 depot" }, new String[] { "p1 b" });
	}

	/**
	 * Returns the larger problem: two packages to carry between four locations.
	 *
	 * @return the problem
	 */
	public static Problem larger() {
		return problem("larger", new String[] { "depot", "a", "b", "c" },
				new String[] { "depot a", "a b", "a c" }, new String[] { "p1 depot", "p2 b" },
				new String[] { "p1 b", "p2 c" });
	}

	/**
	 * Builds a problem with the truck at the first location, a two-way road for each entry "from to"
	 * of roads, and the packages at and to be at the locations given (each entry "package location").
	 */
	private static Problem problem(String name, String[] locations, String[] roads, String[] initial,
			String[] goal) {
		HashState state = new HashState();
		atom("truck-at", new Constant(locations[0])).makeTrue(state);
		for (String road : roads) {
			String[] ends = road.split(" ");
			atom("road", new Constant(ends[0]), new Constant(ends[1])).makeTrue(state);
			atom("road", new Constant(ends[1]), new Constant(ends[0])).makeTrue(state);
		}
		Constant[] objects = new Constant[locations.length + initial.length];
		for (int i = 0; i < locations.length; i++)
			objects[i] = new Constant(locations[i]);
		for (int i = 0; i < initial.length; i++) {
			objects[locations.length + i] = new Constant(initial[i].split(" ")[0]);
			at(initial[i]).makeTrue(state);
		}
		Proposition[] goals = new Proposition[goal.length];
		for (int i = 0; i < goal.length; i++)
			goals[i] = at(goal[i]);
		return new Problem(name, DOMAIN, new ImmutableArray<>(objects), state, new Conjunction(goals));
	}

	private static AtomicProposition at(String packageAndLocation) {
		String[] names = packageAndLocation.split(" ");
		return atom("at", new Constant(names[0]), new Constant(names[1]));
	}

	private static AtomicProposition atom(String predicate, Term... terms) {
		return new AtomicProposition(predicate, terms);
	}

	/**
	 * Runs each planner on both problems, printing each plan, its length and whether it solves the
	 * problem.
	 *
	 * @param args unused
	 */
	public static void main(String[] args) {
		for (Problem problem : new Problem[] { smaller(), larger() }) {
			for (Planner planner : PLANNERS) {
				long start = System.currentTimeMillis();
				Plan plan = planner.solve(problem, new SearchBudget(SearchBudget.INFINITE_OPERATIONS, TIME));
				long time = System.currentTimeMillis() - start;
				if (plan == null)
					System.out.println(problem.name + " " + planner + ": no plan within the budget (" + time + " ms)");
				else
					System.out.println(problem.name + " " + planner + ": " + plan + "\n  length " + plan.size()
							+ ", solution " + problem.isSolution(plan) + " (" + time + " ms)");
			}
		}
	}
}
