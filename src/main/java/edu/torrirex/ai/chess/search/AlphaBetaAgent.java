/*
 * Chooses a move by minimax search with alpha-beta pruning, using iterative deepening. chooseMove
 * starts with maxValue for White or minValue for Black. Those two methods call each other one ply
 * at a time and return the best leaf reached. That leaf is then traced back through its previous
 * links to the move that follows the start state.
 */
package edu.torrirex.ai.chess.search;

import edu.torrirex.ai.SearchBudgetExceededException;
import edu.torrirex.ai.chess.Agent;
import edu.torrirex.ai.chess.state.Player;
import edu.torrirex.ai.chess.state.State;

import java.util.Iterator;
import java.util.function.Predicate;

public abstract class AlphaBetaAgent extends Agent {

    private Evaluator evaluator;
    /**
     * Number of deepening rounds, at least 1. Round n searches 2n plies.
     */
    private int depth;
    private boolean quiescence;

    public AlphaBetaAgent(String name, Evaluator eval, int depth, boolean quiescence) {
        super(name);
        this.evaluator = eval;
        this.depth = Math.max(depth, 1);
        this.quiescence = quiescence;
    }

    @Override
    protected State chooseMove(State start) {
        // The first legal move stands until a pass completes, so a budget spent early still
        // leaves a move.
        State now = start.next().iterator().next();
        int depth = 1;

        try {
            while (depth <= this.depth) {
                Evaluated best;
                // Takes the round number before incrementing it, so rounds search 2, 4, then 6
                // plies when the limit is 3.
                int effectiveDepth = depth++ << 1;
                if (start.player == Player.WHITE) {
                    best = maxValue(start,
                            Double.NEGATIVE_INFINITY,
                            Double.POSITIVE_INFINITY,
                            effectiveDepth);
                } else {
                    best = minValue(start,
                            Double.NEGATIVE_INFINITY,
                            Double.POSITIVE_INFINITY,
                            effectiveDepth);
                }

                // A round cut short by the budget exception never reaches this line, so the leaf
                // from the last finished round stays in place.
                now = best.state;
            }

        } catch (SearchBudgetExceededException ex) {
            // no-op, return best state we have
        }

        // Walks back from the chosen leaf to the state one move after start, which is the move to
        // play.
        while (now.previous != start) {
            now = now.previous;
        }

        return now;
    }

    private final Evaluated maxValue(State state, double alpha, double beta, int depth) {
        Evaluated value = null;
        State[] children;

        // Terminal states are scored as leaves. At depth 0 without quiescence the state is also
        // scored as a leaf. Depth -4 ends capture-only search four plies past the horizon.
        if (state.outcome == null && (depth != 0 || quiescence) && depth != -4) {
            if (depth > 0) {
                value = Evaluated.MIN;
                children = allSuccessors(state);
            } else {
                // Past the horizon the static score stands as a floor, because the side to move
                // need not capture. Only captures are tried from here.
                value = new Evaluated(state, evaluator.evaluate(state));
                children = captureSuccessors(state);
            }
        } else {
            value = new Evaluated(state, evaluator.evaluate(state));
            children = new State[0];
        }

        for (State child : children) {
            value = Evaluated.maxOf(value, minValue(child, alpha, beta, depth - 1));
            // Min can already hold the score to beta elsewhere, so the remaining children cannot
            // change the result.
            if (value.score >= beta) {
                break;
            }
            alpha = Math.max(alpha, value.score);
        }

        return value;
    }

    private final Evaluated minValue(State state, double alpha, double beta, int depth) {
        Evaluated value;
        State[] children;

        if (state.outcome == null && (depth != 0 || quiescence) && depth != -4) {
            if (depth > 0) {
                value = Evaluated.MAX;
                children = allSuccessors(state);
            } else {
                value = new Evaluated(state, evaluator.evaluate(state));
                children = captureSuccessors(state);
            }
        } else {
            value = new Evaluated(state, evaluator.evaluate(state));
            children = new State[0];
        }

        for (State child : children) {
            value = Evaluated.minOf(value, maxValue(child, alpha, beta, depth - 1));
            if (value.score <= alpha) {
                break;
            }
            beta = Math.min(beta, value.score);
        }

        return value;
    }

    private final State[] allSuccessors(State state) {
        return successors(state, s -> true);
    }

    private final State[] captureSuccessors(State state) {
        // Any move that changes the board's piece count counts as a capture.
        return successors(state, (Predicate<State>) s -> s.board.countPieces() != state.board.countPieces());
    }

    private final State[] successors(State state, Predicate pred) {
        return collectMatching(pred, state.next().iterator(), 0);
    }

    /**
     * Builds an array sized exactly to the number of matches. Each match recurses with the next
     * index, the last call allocates the array, and entries are filled as the calls return. With
     * three matches, new State[3] is filled at 2, 1, then 0.
     */
    private final State[] collectMatching(Predicate pred, Iterator iter, int index) {
        while (iter.hasNext()) {
            State state = (State) iter.next();
            if (pred.test(state)) {
                State[] arr = collectMatching(pred, iter, index + 1);
                arr[index] = state;
                return arr;
            }
        }

        return new State[index];
    }
}
