/*
 * Adds the node's plan size to the base class's value for the node; for example, two steps and a
 * value of 3 give 5.
 */
package edu.torrirex.ai.planning.hsp;

import edu.torrirex.ai.planning.ss.ForwardHeuristic;
import edu.torrirex.ai.planning.ss.ForwardNode;
import edu.torrirex.ai.planning.ss.StateSpaceHeuristic;

public final class PlanCostHeuristic extends ForwardHeuristic {

  public PlanCostHeuristic(StateSpaceHeuristic h) {
    super(h);
  }

  @Override
  public final double evaluate(ForwardNode n) {
    return n.plan.size() + super.evaluate(n);
  }

}
