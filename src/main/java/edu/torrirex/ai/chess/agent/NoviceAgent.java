package edu.torrirex.ai.chess.agent;

import edu.torrirex.ai.chess.search.AlphaBetaAgent;
import edu.torrirex.ai.chess.search.Evaluator;

/**
 * Searches two plies by material.
 */
public class NoviceAgent extends AlphaBetaAgent {

    public NoviceAgent() {
        // One pass of 2 plies, no capture search.
        super("Novice", Evaluator.DEFAULT, 1, false);
    }
}
