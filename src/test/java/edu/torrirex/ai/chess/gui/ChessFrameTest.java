/*
 * Drives the chess board panel with synthetic mouse presses and reads back the move it hands out
 * through request.
 */
package edu.torrirex.ai.chess.gui;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.torrirex.ai.chess.state.Pawn;
import edu.torrirex.ai.chess.state.State;
import edu.torrirex.ai.chess.state.StateTest;

import java.awt.event.MouseEvent;
import java.time.Duration;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

public class ChessFrameTest {

	@Test
	void clicksAPieceAndASquareToMove() throws Exception {
		ChessFrame.BoardPanel board = ChessFrame.getInstance().board;
		board.setState(new State());
		// The square size assumes the panel width holds eight equal columns.
		int size = board.getWidth() / 8;
		// An empty square, then e2, then the illegal e5, are ignored or select; e4 moves.
		for (String square : new String[] { "e5", "e2", "e5", "e4" }) {
			// Each click hits a square's centre, and rank 8 is the top row, so e2 maps to column 4
			// and row 6.
			int x = (square.charAt(0) - 'a') * size + size / 2, y = ('8' - square.charAt(1)) * size + size / 2;
			// invokeAndWait runs each press on the Swing event thread and returns only after it is
			// handled, so the four clicks stay in order.
			SwingUtilities.invokeAndWait(() -> board.dispatchEvent(new MouseEvent(board, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false)));
		}
		// The five-second limit ends the test with a failure if request never returns.
		State move = assertTimeoutPreemptively(Duration.ofSeconds(5), board::request);
		assertTrue(StateTest.at(move, "e4") instanceof Pawn);
		assertNull(StateTest.at(move, "e2"));
	}
}
