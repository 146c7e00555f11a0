package edu.torrirex.ai.chess.state;

import edu.torrirex.ai.SearchBudget;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A position in a game of chess: the board, the player to move and how it was reached.
 */
public final class State {

	/** Each player's pieces: pawn, knight, bishop, rook, queen, king. */
	private static final Piece[][] PIECES = pieces();

	/** The knight's leaps, as file and rank offsets. */
	private static final int[][] LEAPS = { { 1, 2 }, { 2, 1 }, { 2, -1 }, { 1, -2 }, { -1, -2 }, { -2, -1 }, { -2, 1 }, { -1, 2 } };

	/** The eight directions: the rook's four, then the bishop's four. */
	private static final int[][] STEPS = { { 1, 0 }, { 0, 1 }, { -1, 0 }, { 0, -1 }, { 1, 1 }, { -1, 1 }, { -1, -1 }, { 1, -1 } };

	/** The player to move. */
	public final Player player;

	/** The pieces on the board. */
	public final Board board;

	/** The state before the last move, or null at the start. */
	public final State previous;

	/** The number of moves (plies) made since the start. */
	public final int turn;

	/** How the game ended, or null while it goes on. */
	public final Outcome outcome;

	private final SearchBudget budget;

	/** Castling rights: 1 White king side, 2 White queen side, 4 Black king side, 8 Black queen side. */
	private final int castling;

	/** The square a pawn skipped with its last move, where it may be taken en passant, or -1. */
	private final int passant;

	/** Moves (plies) since the last capture or pawn move. */
	private final int clock;

	/**
	 * The start of a game, White to move, with an unlimited budget.
	 */
	public State() {
		Piece[] squares = new Piece[64];
		int[] back = { 3, 1, 2, 4, 5, 2, 1, 3 };
		for (int file = 0; file < 8; file++) {
			squares[file] = PIECES[0][back[file]];
			squares[8 + file] = PIECES[0][0];
			squares[48 + file] = PIECES[1][0];
			squares[56 + file] = PIECES[1][back[file]];
		}
		player = Player.WHITE;
		board = new Board(squares, 32);
		previous = null;
		turn = 0;
		budget = SearchBudget.INFINITE;
		castling = 15;
		passant = -1;
		clock = 0;
		outcome = judge();
	}

	/**
	 * A copy of a state that carries the given budget, which each successor {@link #next()}
	 * makes charges.
	 *
	 * @param state the state to copy
	 * @param budget the budget
	 */
	public State(State state, SearchBudget budget) {
		player = state.player;
		board = state.board;
		previous = state.previous;
		turn = state.turn;
		outcome = state.outcome;
		this.budget = budget;
		castling = state.castling;
		passant = state.passant;
		clock = state.clock;
	}

	private State(State previous, Piece[] squares, int from, int to) {
		boolean pawn = previous.board.squares[from] instanceof Pawn;
		boolean capture = previous.board.squares[to] != null || pawn && to == previous.passant;
		player = other(previous.player);
		board = new Board(squares, previous.board.countPieces() - (capture ? 1 : 0));
		this.previous = previous;
		turn = previous.turn + 1;
		budget = previous.budget;
		castling = previous.castling & ~lost(from) & ~lost(to);
		passant = pawn && Math.abs(to - from) == 16 ? (from + to) / 2 : -1;
		clock = pawn || capture ? 0 : previous.clock + 1;
		outcome = judge();
	}

	/**
	 * Returns every legal successor of this state, none once the game is over. Each successor
	 * made charges one operation to the state's budget and checks its time.
	 *
	 * @return the successors, made one by one as they are iterated
	 * @throws edu.torrirex.ai.SearchBudgetExceededException (while iterating) when the budget
	 *     runs out
	 */
	public Iterable<State> next() {
		return () -> new Iterator<State>() {
			private final int[] moves = new int[32];
			private final int king = king();
			private int from = -1, index, count;
			private State next;

			@Override
			public boolean hasNext() {
				while (next == null && outcome == null) {
					if (index == count) {
						if (from == 63)
							return false;
						count = moves(++from, moves);
						index = 0;
						continue;
					}
					int move = moves[index++];
					Piece[] after = make(from, move);
					if (legal(from, move, after, king)) {
						budget.incrementOperations();
						budget.checkTime();
						next = new State(State.this, after, from, move & 63);
					}
				}
				return next != null;
			}

			@Override
			public State next() {
				if (!hasNext())
					throw new NoSuchElementException();
				State state = next;
				next = null;
				return state;
			}
		};
	}

	/** Checkmate, stalemate, the fifty-move rule, or null while play goes on. */
	private Outcome judge() {
		int[] moves = new int[32];
		int king = king();
		for (int from = 0; from < 64; from++)
			for (int i = 0, count = moves(from, moves); i < count; i++)
				if (legal(from, moves[i], make(from, moves[i]), king))
					return clock >= 100 ? Outcome.DRAW : null;
		if (!attacked(board.squares, king, other(player)))
			return Outcome.DRAW;
		return player == Player.WHITE ? Outcome.BLACK_WINS : Outcome.WHITE_WINS;
	}

	/**
	 * Lists the moves of the mover's piece on a square, ignoring check: each the target square,
	 * plus 64 times the promotion piece's index.
	 */
	private int moves(int from, int[] moves) {
		Piece[] squares = board.squares;
		Piece piece = squares[from];
		if (piece == null || piece.player != player)
			return 0;
		int file = from & 7, rank = from >> 3, count = 0;
		if (piece instanceof Pawn) {
			int step = player == Player.WHITE ? 8 : -8, ahead = from + step;
			if (squares[ahead] == null) {
				count = promote(ahead, moves, count);
				if (rank == (player == Player.WHITE ? 1 : 6) && squares[ahead + step] == null)
					moves[count++] = ahead + step;
			}
			for (int side = -1; side <= 1; side += 2)
				if (file + side >= 0 && file + side < 8
						&& (ahead + side == passant || squares[ahead + side] != null && squares[ahead + side].player != player))
					count = promote(ahead + side, moves, count);
		} else if (piece instanceof Knight || piece instanceof King) {
			for (int[] step : piece instanceof Knight ? LEAPS : STEPS) {
				int f = file + step[0], r = rank + step[1];
				if (f >= 0 && f < 8 && r >= 0 && r < 8 && (squares[r * 8 + f] == null || squares[r * 8 + f].player != player))
					moves[count++] = r * 8 + f;
			}
			int rights = player == Player.WHITE ? castling : castling >> 2;
			if (piece instanceof King && (rights & 1) != 0 && squares[from + 1] == null && squares[from + 2] == null)
				moves[count++] = from + 2;
			if (piece instanceof King && (rights & 2) != 0 && squares[from - 1] == null && squares[from - 2] == null && squares[from - 3] == null)
				moves[count++] = from - 2;
		} else {
			for (int d = piece instanceof Bishop ? 4 : 0; d < (piece instanceof Rook ? 4 : 8); d++)
				for (int f = file + STEPS[d][0], r = rank + STEPS[d][1]; f >= 0 && f < 8 && r >= 0 && r < 8; f += STEPS[d][0], r += STEPS[d][1]) {
					Piece target = squares[r * 8 + f];
					if (target == null || target.player != player)
						moves[count++] = r * 8 + f;
					if (target != null)
						break;
				}
		}
		return count;
	}

	/** Adds a pawn's move to a square, as the four promotions on the last rank. */
	private static int promote(int to, int[] moves, int count) {
		if (to >= 8 && to < 56)
			moves[count++] = to;
		else
			for (int kind = 4; kind >= 1; kind--)
				moves[count++] = to + 64 * kind;
		return count;
	}

	/** Returns the squares after a move: en passant removes the pawn passed, castling moves the rook. */
	private Piece[] make(int from, int move) {
		Piece[] squares = board.squares.clone();
		int to = move & 63;
		Piece piece = squares[from];
		squares[from] = null;
		if (piece instanceof Pawn && to == passant)
			squares[to - (player == Player.WHITE ? 8 : -8)] = null;
		if (piece instanceof King && Math.abs(to - from) == 2) {
			int rook = to > from ? from + 3 : from - 4;
			squares[(from + to) / 2] = squares[rook];
			squares[rook] = null;
		}
		squares[to] = move < 64 ? piece : PIECES[player.ordinal()][move >> 6];
		return squares;
	}

	/**
	 * Whether a move leaves the mover's king (on the square given, unless it moves) safe; a king
	 * castles neither out of nor through check.
	 */
	private boolean legal(int from, int move, Piece[] after, int king) {
		Player enemy = other(player);
		int to = move & 63;
		if (from != king)
			return !attacked(after, king, enemy);
		if (Math.abs(to - from) == 2 && (attacked(board.squares, from, enemy) || attacked(board.squares, (from + to) / 2, enemy)))
			return false;
		return !attacked(after, to, enemy);
	}

	/** Whether a player's pieces attack a square. */
	private static boolean attacked(Piece[] squares, int square, Player by) {
		Piece[] pieces = PIECES[by.ordinal()];
		int file = square & 7, rank = square >> 3, behind = by == Player.WHITE ? -1 : 1;
		if (at(squares, file - 1, rank + behind) == pieces[0] || at(squares, file + 1, rank + behind) == pieces[0])
			return true;
		for (int[] leap : LEAPS)
			if (at(squares, file + leap[0], rank + leap[1]) == pieces[1])
				return true;
		for (int d = 0; d < 8; d++) {
			int f = file + STEPS[d][0], r = rank + STEPS[d][1];
			if (at(squares, f, r) == pieces[5])
				return true;
			for (; f >= 0 && f < 8 && r >= 0 && r < 8; f += STEPS[d][0], r += STEPS[d][1]) {
				Piece piece = squares[r * 8 + f];
				if (piece == pieces[4] || piece == pieces[d < 4 ? 3 : 2])
					return true;
				if (piece != null)
					break;
			}
		}
		return false;
	}

	private static Piece at(Piece[] squares, int file, int rank) {
		return file >= 0 && file < 8 && rank >= 0 && rank < 8 ? squares[rank * 8 + file] : null;
	}

	/** The mover's king's square, looked for from the mover's side. */
	private int king() {
		for (int i = 0;; i++) {
			int square = player == Player.WHITE ? i : 63 - i;
			if (board.squares[square] == PIECES[player.ordinal()][5])
				return square;
		}
	}

	/** The castling rights lost when a move starts or ends on a square. */
	private static int lost(int square) {
		return square == 0 ? 2 : square == 4 ? 3 : square == 7 ? 1 : square == 56 ? 8 : square == 60 ? 12 : square == 63 ? 4 : 0;
	}

	private static Player other(Player player) {
		return player == Player.WHITE ? Player.BLACK : Player.WHITE;
	}

	private static Piece[][] pieces() {
		Piece[][] pieces = new Piece[2][];
		for (Player player : Player.values())
			pieces[player.ordinal()] = new Piece[] { new Pawn(player), new Knight(player), new Bishop(player), new Rook(player), new Queen(player), new King(player) };
		return pieces;
	}
}
