package edu.torrirex.ai.chess.state;

/**
 * How a game of chess ended.
 */
public enum Outcome {
	/** White checkmated Black. */
	WHITE_WINS,
	/** Black checkmated White. */
	BLACK_WINS,
	/** A stalemate or the fifty-move rule. */
	DRAW
}
