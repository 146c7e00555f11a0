/*
 * Estimates the cost of making a proposition true as the largest cost among its literals,
 * recursing through conjunctions; an unreachable part makes the whole proposition unreachable.
 */
package edu.torrirex.ai.planning.hsp;

import edu.torrirex.ai.logic.Conjunction;
import edu.torrirex.ai.logic.Literal;
import edu.torrirex.ai.logic.Proposition;

public final class MaxHeuristic extends PropositionCostHeuristic {

  @Override
  protected final double propositionCost(Proposition e) {
    if (e instanceof Literal) {
      return this.literalCost((Literal)e);
    } else if (e instanceof Conjunction) {
      // Because the maximum starts at 0, an empty conjunction costs 0; for example, costs 1, 3 and
      // 2 give 3.
      double c = 0.0;
      for (Proposition a : ((Conjunction)e).arguments) {
        double t;
        if ((t = this.propositionCost(a)) ==
            Double.POSITIVE_INFINITY) {
          return Double.POSITIVE_INFINITY;
        } else {
          c = Math.max(c, t);
        }
      }
      return c;
    } else throw new UnsupportedOperationException(
        e.getClass() + " not supported.");
  }

}
