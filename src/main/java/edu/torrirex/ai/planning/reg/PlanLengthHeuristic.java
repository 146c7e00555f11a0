/*
 * Scores a backward node as the number of steps already in its partial plan plus the wrapped
 * state-space heuristic's estimate for the rest.
 */
package edu.torrirex.ai.planning.reg;

import edu.torrirex.ai.planning.ss.BackwardHeuristic;
import edu.torrirex.ai.planning.ss.BackwardNode;
import edu.torrirex.ai.planning.ss.StateSpaceHeuristic;

public final class PlanLengthHeuristic extends BackwardHeuristic {
	
	public PlanLengthHeuristic(StateSpaceHeuristic heuristic) {
		super(heuristic);
	}

	@Override
	public final double evaluate(BackwardNode node) {
		return node.getPlan().size() + super.evaluate(node);
	}

}
