/*
 * Runs best-first forward search. Nodes are popped from a min-priority queue keyed by heuristic
 * value. Each step whose precondition holds is applied to a copy of the popped state, and the
 * successor is queued with its own value. The goal test runs after expansion, so a goal node's
 * successors are still queued before its plan is returned, and null comes back once the queue
 * empties.
 */
package edu.torrirex.ai.planning.hsp;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.logic.HashState;
import edu.torrirex.ai.planning.Plan;
import edu.torrirex.ai.planning.Step;
import edu.torrirex.ai.planning.ss.ForwardHeuristic;
import edu.torrirex.ai.planning.ss.ForwardNode;
import edu.torrirex.ai.planning.ss.ForwardSearch;
import edu.torrirex.ai.planning.ss.StateSpaceProblem;
import edu.torrirex.ai.util.MinPriorityQueue;

import java.util.Iterator;

public final class BestFirstSearch extends ForwardSearch {
  
  private ForwardHeuristic heuristic;
  private final MinPriorityQueue frontier;

  public BestFirstSearch(
      StateSpaceProblem problem, SearchBudget budget, ForwardHeuristic heuristic) {
    super(problem, budget);
    this.frontier = new MinPriorityQueue();
    this.heuristic = heuristic;
    this.frontier.push(this.root, heuristic.evaluate(this.root));
  }

  public final Plan solve() {
    for ( ; !this.frontier.isEmpty(); ) {
      ForwardNode n = (ForwardNode)this.frontier.pop();
      for (Iterator<Step> i = this.problem.steps.iterator(); 
          i.hasNext(); ) {
        Step s = i.next();
        if (s.precondition.isTrue(n.state)) {
          // Copying leaves the popped node's state unchanged for the remaining steps.
          HashState v = new HashState(n.state);
          s.effect.makeTrue(v);
          ForwardNode m = n.expand(s, v);
          double h = this.heuristic.evaluate(m);
          // Unreachable successors are not queued
          if (h != Double.POSITIVE_INFINITY) {
            this.frontier.push(m, h);
          }
        }
      }
      if (this.problem.goal.isTrue(n.state)) {
        return n.plan;
      }
    }
    return null;
  }

}
