/*
 * Supplies regression search to the backward planning framework, passing every search it creates
 * the same heuristic instance held in its field.
 */
package edu.torrirex.ai.planning.reg;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.planning.hsp.AdditiveHeuristic;
import edu.torrirex.ai.planning.ss.BackwardHeuristic;
import edu.torrirex.ai.planning.ss.BackwardPlanner;
import edu.torrirex.ai.planning.ss.BackwardSearch;
import edu.torrirex.ai.planning.ss.StateSpaceProblem;

public class RegressionPlanner extends BackwardPlanner {
	
	private BackwardHeuristic heuristic;

	private RegressionPlanner(String name, BackwardHeuristic heuristic) {
		super(name);
		this.heuristic = heuristic;
	}
	
	public RegressionPlanner() {
		// The default ranks each node by its plan length plus the wrapped AdditiveHeuristic estimate,
		// through PlanLengthHeuristic.
		this("REG", new PlanLengthHeuristic(new AdditiveHeuristic()));
	}
	
	@Override
	protected BackwardSearch makeBackwardSearch(
			StateSpaceProblem problem, SearchBudget budget) {
		// A new search is built for each call, while the heuristic object is reused across them.
		return new RegressionSearch(problem, budget, heuristic);
	}
	
}
