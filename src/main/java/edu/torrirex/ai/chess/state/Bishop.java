package edu.torrirex.ai.chess.state;

/**
 * A bishop, which slides diagonally.
 */
public final class Bishop extends Piece {

	Bishop(Player player) {
		super(player, 'b');
	}
}
