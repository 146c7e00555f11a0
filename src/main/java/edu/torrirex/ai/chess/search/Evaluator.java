package edu.torrirex.ai.chess.search;

import edu.torrirex.ai.chess.state.Bishop;
import edu.torrirex.ai.chess.state.Board;
import edu.torrirex.ai.chess.state.Knight;
import edu.torrirex.ai.chess.state.Pawn;
import edu.torrirex.ai.chess.state.Piece;
import edu.torrirex.ai.chess.state.Player;
import edu.torrirex.ai.chess.state.Queen;
import edu.torrirex.ai.chess.state.Rook;
import edu.torrirex.ai.chess.state.State;

public interface Evaluator {
    /**
     * Shared default that scores material and game outcome.
     */
    public static final Evaluator DEFAULT = new MaterialEvaluator();

    /**
     * Evaluate a state and produce a single value that indicates how good this
     * state is when compared to other states.
     *
     * @param state The state to be evaluated
     *
     * @return The value of the state.
     */
    public double evaluate(State state);

    /**
     * Sums piece values for one player: pawn 1, knight and bishop 3, rook 5, queen 9, anything
     * else 0. Classes must match exactly. A rook and two pawns give 7.
     */
    public static int materialFor(Player player, Board board) {
        int score = 0;
        for (Piece piece : board) {
            if (piece.player == player) {
                score += piece.getClass() == Pawn.class ? 1
                        : piece.getClass() == Knight.class ? 3
                        : piece.getClass() == Bishop.class ? 3
                        : piece.getClass() == Rook.class ? 5
                        : piece.getClass() == Queen.class ? 9
                        : 0;
            }
        }

        return score;
    }
}
