package edu.torrirex.ai.chess.state;

/**
 * A chess piece, owned by one player.
 */
public abstract class Piece {

	/** The player who owns this piece. */
	public final Player player;

	private final String letter;

	Piece(Player player, char letter) {
		this.player = player;
		this.letter = String.valueOf(player == Player.WHITE ? Character.toUpperCase(letter) : letter);
	}

	/**
	 * Returns the piece's letter, upper case for White and lower case for Black.
	 */
	@Override
	public String toString() {
		return letter;
	}
}
