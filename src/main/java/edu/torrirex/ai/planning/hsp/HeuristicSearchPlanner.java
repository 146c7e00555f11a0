/*
 * Builds a forward planner, named "HSP" by default, whose searches are best-first searches ranked
 * by one shared heuristic.
 */
package edu.torrirex.ai.planning.hsp;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.planning.ss.ForwardHeuristic;
import edu.torrirex.ai.planning.ss.ForwardPlanner;
import edu.torrirex.ai.planning.ss.ForwardSearch;
import edu.torrirex.ai.planning.ss.StateSpaceProblem;

public class HeuristicSearchPlanner extends ForwardPlanner {

  private ForwardHeuristic heuristic;

  private HeuristicSearchPlanner(String name, ForwardHeuristic heuristic) {
    super(name);
    this.heuristic = heuristic;
  }
  
  public HeuristicSearchPlanner() {
    // The default priority is the plan length plus whatever the base class computes from the
    // wrapped additive estimate.
    this("HSP", new PlanCostHeuristic(
          new AdditiveHeuristic()));
  }

  protected ForwardSearch makeForwardSearch(
      StateSpaceProblem problem, SearchBudget budget) {
    return new BestFirstSearch(problem, budget, this.heuristic);
  }

}
