/*
 * Runs a best-first search over plan-space nodes. The root is queued by its flaw count. A popped
 * node with no flaws is turned into a plan; otherwise its first flaw is repaired, and each child
 * is queued by step count plus flaw count, with the lowest value popped first.
 */
package edu.torrirex.ai.planning.pop;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.planning.ForwardPlan;
import edu.torrirex.ai.planning.Plan;
import edu.torrirex.ai.planning.Problem;
import edu.torrirex.ai.planning.ps.PartialStep;
import edu.torrirex.ai.planning.ps.PlanSpaceNode;
import edu.torrirex.ai.util.MinPriorityQueue;

public final class PartialOrderSearch extends PartialOrderExpander {
  private final MinPriorityQueue queue = new MinPriorityQueue();

  public PartialOrderSearch(Problem problem, SearchBudget budget) {
    super(problem, budget);
    queue.push(root, root.flaws.size());
  }

  @Override
  public final Plan solve() {
    while (!queue.isEmpty()) {
      PlanSpaceNode node = (PlanSpaceNode) queue.pop();
      if (node.flaws.size() == 0) {
        ForwardPlan plan = new ForwardPlan();
        // Steps follow the order in which the ordering graph iterates them. Start and finish have
        // no operator and are left out.
        for (PartialStep step : node.orderings) {
          if (step.operator != null) {
            plan = plan.addStep(step.makeStep(node.bindings));
          }
        }
        return plan;
      }
      resolveFlaw(
          node,
          successor -> queue.push(successor, successor.steps.size() + successor.flaws.size()));
    }
    // Null means the queue emptied without reaching a flawless node.
    return null;
  }
}
