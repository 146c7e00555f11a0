/*
 * Scores a state from White's side. Finished games get fixed values, and other states get White's
 * material minus Black's.
 */
package edu.torrirex.ai.chess.search;

import edu.torrirex.ai.chess.state.Outcome;
import edu.torrirex.ai.chess.state.Player;
import edu.torrirex.ai.chess.state.State;

final class MaterialEvaluator implements Evaluator {

    @Override
    public final double evaluate(State state) {
        if (state.outcome == Outcome.DRAW) {
            return 0;
        } else if (state.outcome == Outcome.WHITE_WINS) {
            // Results are fixed at ±1000, far above material gaps. For example, a White queen
            // against a Black rook scores 9 - 5 = 4.
            return 1000;
        } else if (state.outcome == Outcome.BLACK_WINS) {
            return -1000;
        }

        return Evaluator.materialFor(Player.WHITE, state.board) - Evaluator.materialFor(Player.BLACK, state.board);
    }
}
