package edu.torrirex.ai.chess.state;

import java.util.Iterator;

/**
 * The 8 by 8 squares of a chess board and the pieces on them. Iterates over the pieces.
 */
public final class Board implements Iterable<Piece> {

	/** The squares, a1, b1, ..., h1, a2, ..., h8; null where a square is empty. */
	final Piece[] squares;

	private final int count;

	Board(Piece[] squares, int count) {
		this.squares = squares;
		this.count = count;
	}

	/**
	 * Returns the piece on a square, or null when it is empty.
	 *
	 * @param file the file, 0 (a) to 7 (h)
	 * @param rank the rank, 0 (White's first) to 7
	 * @return the piece or null
	 */
	public Piece get(int file, int rank) {
		return squares[rank * 8 + file];
	}

	/**
	 * Returns the number of pieces on the board.
	 *
	 * @return the number of pieces
	 */
	public int countPieces() {
		return count;
	}

	@Override
	public Iterator<Piece> iterator() {
		return new Iterator<Piece>() {
			private int index = skip(0);

			@Override
			public boolean hasNext() {
				return index < 64;
			}

			@Override
			public Piece next() {
				Piece piece = squares[index];
				index = skip(index + 1);
				return piece;
			}
		};
	}

	private int skip(int index) {
		while (index < 64 && squares[index] == null)
			index++;
		return index;
	}
}
