package edu.torrirex.ai.chess.state;

/**
 * A pawn, which moves forward and captures diagonally.
 */
public final class Pawn extends Piece {

	Pawn(Player player) {
		super(player, 'p');
	}
}
