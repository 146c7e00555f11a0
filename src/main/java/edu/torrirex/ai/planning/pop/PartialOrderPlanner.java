/*
 * Registers partial-order planning under the name "POP" and builds a PartialOrderSearch for each
 * problem and budget it is given.
 */
package edu.torrirex.ai.planning.pop;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.planning.Problem;
import edu.torrirex.ai.planning.ps.PlanSpacePlanner;
import edu.torrirex.ai.planning.ps.PlanSpaceSearch;

public class PartialOrderPlanner extends PlanSpacePlanner {
  public PartialOrderPlanner() {
    super("POP");
  }

  @Override
  protected PlanSpaceSearch makeSearch(Problem problem, SearchBudget budget) {
    return new PartialOrderSearch(problem, budget);
  }
}
