/*
 * Estimates the cost of making a proposition true as the sum of its literals' costs, recursing
 * through conjunctions, so an unreachable part makes the whole proposition unreachable.
 */
package edu.torrirex.ai.planning.hsp;

import edu.torrirex.ai.logic.Conjunction;
import edu.torrirex.ai.logic.Literal;
import edu.torrirex.ai.logic.Proposition;

public final class AdditiveHeuristic extends PropositionCostHeuristic {

  @Override
  protected final double propositionCost(Proposition e) {
    if (e instanceof Literal) {
      return this.literalCost((Literal)e);
    } else if (e instanceof Conjunction) {
      double c = 0.0;
      for (Proposition a : ((Conjunction)e).arguments) {
        double t;
        // An infinite part ends the sum at once; for example, costs 1, infinity and 2 give
        // infinity.
        if ((t = this.propositionCost(a)) ==
            Double.POSITIVE_INFINITY) {
          return Double.POSITIVE_INFINITY;
        } else {
          c += t;
        }
      }
      return c;
    } else throw new UnsupportedOperationException(
        e.getClass() + " not supported.");
  }

}
