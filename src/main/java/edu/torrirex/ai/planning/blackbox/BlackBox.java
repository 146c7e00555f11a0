package edu.torrirex.ai.planning.blackbox;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.sat.Solver;
import edu.torrirex.ai.dpll.DpllSolver;
import edu.torrirex.ai.planning.pg.PlanGraph;
import edu.torrirex.ai.planning.pg.PlanGraphPlanner;
import edu.torrirex.ai.planning.pg.SubgraphSearch;

/** An implementation of the BlackBox satisfiability-based planning algorithm. */
public class BlackBox extends PlanGraphPlanner {

	/** The propositional reasoning procedure to use. */
	private final Solver solver;

	/** Constructs a new BlackBox planner which uses the given satisfiability solver. */
	private BlackBox(final Solver solver) {
		super("BB");
		this.solver = solver;
	}

        /** Constructs a new BlackBox planner which uses the Davis-Putnam-Logemann-Loveland algorithm. */
        public BlackBox() {
            // By default the planner solves its formulas with the DPLL solver.
            this(new DpllSolver());
        }

	@Override
	protected SubgraphSearch makeSearch(final PlanGraph g, final SearchBudget budget) {
		// Every search built by this planner shares the same solver instance.
		return new BlackBoxSubgraphSearch(g, budget, solver);
	}
}
