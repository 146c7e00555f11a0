/*
 * Computes a relaxed reachability cost for a goal. Literals true in the state cost 0 and all
 * others start at infinity. Then each step whose precondition has a finite cost lowers its effect
 * literals to that cost plus one, until the goal is finite or nothing improves. Subclasses combine
 * conjunction costs in propositionCost and read the per-instance cost table, which each evaluate
 * call rebuilds, through literalCost.
 */
package edu.torrirex.ai.planning.hsp;

import edu.torrirex.ai.logic.Conjunction;
import edu.torrirex.ai.logic.Literal;
import edu.torrirex.ai.logic.Proposition;
import edu.torrirex.ai.logic.State;
import edu.torrirex.ai.planning.Step;
import edu.torrirex.ai.planning.ss.StateSpaceHeuristic;
import edu.torrirex.ai.planning.ss.StateSpaceProblem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public abstract class PropositionCostHeuristic
    implements StateSpaceHeuristic {

  private final HashMap literalCosts;

  public PropositionCostHeuristic() {
    this.literalCosts = new HashMap();
  }

  public double evaluate(
      StateSpaceProblem problem, State s, Proposition g) {
    this.literalCosts.clear();
    for (Iterator<Literal> i = problem.literals.iterator();
        i.hasNext(); ) {
      Literal e = i.next();
      if (e.isTrue(s)) {
        this.literalCosts.put(e, 0.0);
      } else {
        this.literalCosts.put(
            e, Double.POSITIVE_INFINITY);
      }
    }
		// These are the steps not yet applied; a step is removed once used, so it contributes at
		// most once per call.
		LinkedList<Step> steps = new LinkedList<Step>();
    for (Iterator<Step> i = problem.steps.iterator();
        i.hasNext(); ) {
      Step p = i.next();
			steps.add(p);
    }
		// Apply each newly applicable step once, until the goal has a
		// finite cost or no literal cost improves
		boolean improved = true;
		while (improved && this.propositionCost(g) ==
        Double.POSITIVE_INFINITY) {
			improved = false;
      for (Iterator<Step> j = steps.iterator(); j.hasNext(); ) {
        Step p = j.next();
        double c;
        if ((c = this.propositionCost(p.precondition)) !=
            Double.POSITIVE_INFINITY) {
          // Relax is evaluated before the "or", so every effect literal is lowered even after
          // improved is already true.
          improved = relax(p.effect, c + 1.0) || improved;
          j.remove();
        }
			}
		}
    return this.propositionCost(g);
  }

  protected abstract double propositionCost(Proposition e);

  protected final double literalCost(Literal e) {
    // A literal missing from problem.literals has no entry, so unboxing null throws
    // NullPointerException.
    return (Double)this.literalCosts.get(e);
  }

  private boolean relax(Proposition e, double c) {
    if (e instanceof Literal) {
      Literal l = (Literal)e;
      // A cost is only ever lowered; for example, a literal at 2 relaxed with 3 stays at 2.
      if (c < this.literalCost(l)) {
        this.literalCosts.put(l, c);
        return true;
      } else return false;
    } else if (e instanceof Conjunction) {
      boolean u = false;
      for (Proposition a : ((Conjunction)e).arguments) {
        u = relax(a, c) || u;
      }
      return u;
    	} else throw new UnsupportedOperationException(
          e.getClass() + " not supported.");
  }

}
