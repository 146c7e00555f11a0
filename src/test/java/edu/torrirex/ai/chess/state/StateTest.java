/*
 * Tests the chess state model through its successor iteration. play and find replay moves by
 * picking the successor whose origin square is empty and whose target holds a piece of the mover,
 * and perft counts leaf positions to a given depth. The tests cover move counts, castling, en
 * passant, promotion, checkmate, stalemate, the fifty-move rule and the budget charged while
 * successors are generated.
 */
package edu.torrirex.ai.chess.state;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.torrirex.ai.OperationsBudgetExceededException;
import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.TimeBudgetExceededException;

import java.util.Iterator;

import org.junit.jupiter.api.Test;

public class StateTest {

	/** Plays moves from the start, each named by its squares ("e2e4"), a fifth letter naming a promotion. */
	public static State play(String... moves) {
		State state = new State();
		for (String move : moves)
			state = find(state, move);
		return state;
	}

	/** Returns the piece on a square such as "e4", or null. */
	public static Piece at(State state, String square) {
		// Files a to h become columns 0 to 7 and ranks 1 to 8 become rows 0 to 7.
		return state.board.get(square.charAt(0) - 'a', square.charAt(1) - '1');
	}

	/**
	 * Returns the first successor that matches, so a four-letter move accepts any piece type on
	 * the target, and a promotion given without a fifth letter takes whichever promotion comes
	 * first.
	 */
	private static State find(State state, String move) {
		for (State next : state.next()) {
			Piece piece = at(next, move.substring(2, 4));
			if (at(next, move.substring(0, 2)) == null && piece != null && piece.player == state.player
					&& (move.length() == 4 || piece.toString().equalsIgnoreCase(move.substring(4))))
				return next;
		}
		throw new AssertionError("no move " + move);
	}

	private static int perft(State state, int depth) {
		int count = 0;
		for (State next : state.next())
			count += depth == 1 ? 1 : perft(next, depth - 1);
		return count;
	}

	@Test
	void countsMovesFromTheStart() {
		assertEquals(20, perft(new State(), 1));
		// 20 and 8902 are the standard perft counts from the initial position at depths 1 and 3.
		assertEquals(8902, perft(new State(), 3));
	}

	@Test
	void castlesTakesEnPassantAndPromotes() {
		State state = play("e2e4", "d7d5", "e4d5", "c7c6", "d5c6", "b8d7", "c6b7", "g8f6",
			"g1f3", "a7a6", "f1e2", "a6a5", "h2h4", "a5a4", "h4h5", "g7g5");
		// King 2 (one castling), rook h1 5, knights 8, bishop 5, pawns 11 plus 12 promotions.
		assertEquals(43, perft(state, 1));
		State castled = find(state, "e1g1");
		assertTrue(at(castled, "f1") instanceof Rook && at(castled, "h1") == null);
		// After g7g5 the pawn on h5 takes en passant on g6, which must remove the pawn on g5.
		assertNull(at(find(state, "h5g6"), "g5"));
		// The fifth letter picks the promotion piece; n asks for a knight.
		assertTrue(at(find(state, "b7a8n"), "a8") instanceof Knight);
	}

	@Test
	void endsInCheckmateOrStalemate() {
		State mate = play("f2f3", "e7e5", "g2g4", "d8h4");
		assertEquals(Outcome.BLACK_WINS, mate.outcome);
		// A mated position has no successors.
		assertEquals(0, perft(mate, 1));
		State stalemate = play("e2e3", "a7a5", "d1h5", "a8a6", "h5a5", "h7h5", "h2h4", "a6h6", "a5c7", "f7f6",
			"c7d7", "e8f7", "d7b7", "d8d3", "b7b8", "d3h7", "b8c8", "f7g6", "c8e6");
		assertEquals(Outcome.DRAW, stalemate.outcome);
	}

	@Test
	void neverLeavesTheKingInCheck() {
		// Kf7 walks into the queen; only g6 blocks the check.
		State check = play("e2e4", "f7f6", "d1h5");
		assertEquals(1, perft(check, 1));
		assertTrue(at(check.next().iterator().next(), "g6") instanceof Pawn);
	}

	@Test
	void drawsAfterFiftyMovesWithoutCaptureOrPawnMove() {
		String[] shuffle = { "g1f3", "g8f6", "f3g1", "f6g8" };
		State state = new State();
		// The pawn moves at turns 50 and 51 restart the count, so the game goes on past turn 100.
		for (int i = 0; i < 150; i++) {
			if (i == 50)
				state = find(find(state, "e2e4"), "e7e5");
			state = find(state, shuffle[i % 4]);
		}
		// 152 is the 150 knight moves plus the two pawn moves.
		assertEquals(152, state.turn);
		assertEquals(Outcome.DRAW, state.outcome);
		// The draw falls on the last ply, since the state before it has no outcome yet.
		assertNull(state.previous.outcome);
	}

	@Test
	void chargesTheBudgetForEachSuccessor() {
		// With a budget of 5 operations, five successors come out and the sixth throws.
		Iterator<State> successors = new State(new State(), new SearchBudget(5, SearchBudget.INFINITE_TIME)).next().iterator();
		for (int i = 0; i < 5; i++)
			successors.next();
		assertThrows(OperationsBudgetExceededException.class, successors::next);
		State late = new State(new State(), new SearchBudget(SearchBudget.INFINITE_OPERATIONS, 0));
		// A time budget of 0 makes even the first successor throw.
		assertThrows(TimeBudgetExceededException.class, () -> late.next().iterator().next());
	}
}
