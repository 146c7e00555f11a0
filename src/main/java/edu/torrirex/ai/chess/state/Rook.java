package edu.torrirex.ai.chess.state;

/**
 * A rook, which slides along ranks and files.
 */
public final class Rook extends Piece {

	Rook(Player player) {
		super(player, 'r');
	}
}
