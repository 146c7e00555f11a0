/*
 * Pairs a searched state with its score, so the search can carry the best leaf along with its
 * value. MAX and MIN are starting values that any real score replaces.
 */
package edu.torrirex.ai.chess.search;

import edu.torrirex.ai.chess.state.State;

public final class Evaluated {

    public static final Evaluated MAX = new Evaluated(null, Double.POSITIVE_INFINITY);
    public static final Evaluated MIN = new Evaluated(null, Double.NEGATIVE_INFINITY);

    public final State state;
    public final double score;

    public Evaluated(State state, double score) {
        this.state = state;
        this.score = score;
    }

    public static final Evaluated maxOf(Evaluated a, Evaluated b) {
        if (b.score > a.score) {
            return b;
        } else if (a.score > b.score) {
            return a;
        } else if (b.state.turn < a.state.turn) {
            return b;
        } else {
            return a;
        }
    }

    public static final Evaluated minOf(Evaluated a, Evaluated b) {
        if (b.score < a.score) {
            return b;
        } else if (a.score < b.score) {
            return a;
        } else if (b.state.turn < a.state.turn) {
            return b;
        } else {
            return a;
        }
    }
}
