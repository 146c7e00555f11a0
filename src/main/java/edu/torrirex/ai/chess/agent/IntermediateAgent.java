/*
 * Sets up alpha-beta search with the default material evaluator, three deepening rounds and
 * quiescence search.
 */
package edu.torrirex.ai.chess.agent;

import edu.torrirex.ai.chess.search.AlphaBetaAgent;
import edu.torrirex.ai.chess.search.Evaluator;

public class IntermediateAgent extends AlphaBetaAgent {

    public IntermediateAgent() {
        super("Intermediate", Evaluator.DEFAULT, 3, true);
    }
}
