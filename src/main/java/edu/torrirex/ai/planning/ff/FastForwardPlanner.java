/*
 * Plugs greedy forward search into the generic forward planner under the name FF, guided by a
 * relaxed-plan heuristic that is built fresh for each problem.
 */
package edu.torrirex.ai.planning.ff;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.planning.ss.ForwardPlanner;
import edu.torrirex.ai.planning.ss.ForwardSearch;
import edu.torrirex.ai.planning.ss.StateSpaceProblem;

public class FastForwardPlanner extends ForwardPlanner {

    private FastForwardPlanner(String name) {
        super(name);
    }

    public FastForwardPlanner() {
        this("FF");
    }

    @Override
    protected ForwardSearch makeForwardSearch(StateSpaceProblem problem, SearchBudget budget) {
        return new GreedySearch(problem, budget, new RelaxedPlanHeuristic(problem));
    }

}
