package edu.torrirex.ai.chess.state;

/**
 * A king, which steps one square in any direction, or castles.
 */
public final class King extends Piece {

	King(Player player) {
		super(player, 'k');
	}
}
