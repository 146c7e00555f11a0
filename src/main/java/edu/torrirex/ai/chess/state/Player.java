package edu.torrirex.ai.chess.state;

/**
 * The two sides of a game of chess.
 */
public enum Player {
	/** Moves first. */
	WHITE,
	/** Moves second. */
	BLACK
}
