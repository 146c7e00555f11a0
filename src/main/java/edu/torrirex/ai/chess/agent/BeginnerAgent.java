package edu.torrirex.ai.chess.agent;

import edu.torrirex.ai.chess.search.AlphaBetaAgent;
import edu.torrirex.ai.chess.search.Evaluator;

/**
 * Fixed Beginner preset; all behavior comes from the AlphaBetaAgent superclass.
 */
public class BeginnerAgent extends AlphaBetaAgent {

	public BeginnerAgent() {
		super("Beginner", Evaluator.DEFAULT, 2, false);
	}

}
