package edu.torrirex.ai.chess.state;

/**
 * A queen, which slides in all eight directions.
 */
public final class Queen extends Piece {

	Queen(Player player) {
		super(player, 'q');
	}
}
