package edu.torrirex.ai.chess.state;

/**
 * A knight, which leaps in an L.
 */
public final class Knight extends Piece {

	Knight(Player player) {
		super(player, 'n');
	}
}
