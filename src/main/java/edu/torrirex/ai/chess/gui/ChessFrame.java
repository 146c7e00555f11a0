package edu.torrirex.ai.chess.gui;

import edu.torrirex.ai.chess.state.Pawn;
import edu.torrirex.ai.chess.state.Piece;
import edu.torrirex.ai.chess.state.Player;
import edu.torrirex.ai.chess.state.Queen;
import edu.torrirex.ai.chess.state.State;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The window in which a person plays chess.
 */
public final class ChessFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	private static ChessFrame instance;

	/** The board, which shows a state and takes the person's move by clicks. */
	public final BoardPanel board = new BoardPanel();

	private ChessFrame() {
		super("Chess");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		add(board);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * Returns the one window, made and shown on first use.
	 *
	 * @return the window
	 */
	public static synchronized ChessFrame getInstance() {
		if (instance == null) {
			try {
				SwingUtilities.invokeAndWait(() -> instance = new ChessFrame());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	/**
	 * A chess board with the pieces drawn as letters, upper case for White.
	 */
	public static final class BoardPanel extends JPanel {

		private static final long serialVersionUID = 1L;

		private static final int SQUARE = 64;

		private final BlockingQueue<State> moves = new LinkedBlockingQueue<>();

		/** The state shown, whether the person may move from it, and the square clicked first (-1 for none); used on the Swing thread. */
		private State state;
		private boolean open;
		private int selected = -1;

		private BoardPanel() {
			setPreferredSize(new Dimension(8 * SQUARE, 8 * SQUARE));
			addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent event) {
					click(event.getX() / SQUARE, 7 - event.getY() / SQUARE);
				}
			});
		}

		/**
		 * Shows a state, from which the person may then move.
		 *
		 * @param state the state
		 */
		public void setState(State state) {
			SwingUtilities.invokeLater(() -> {
				this.state = state;
				open = true;
				selected = -1;
				repaint();
			});
		}

		/**
		 * Waits, off the Swing thread, until the person clicks a piece and then a square that make
		 * a legal move from the state shown, and returns that successor. A pawn promotes to a queen.
		 *
		 * @return the successor
		 */
		public State request() {
			try {
				return moves.take();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}

		/** Selects the mover's piece, or makes the move to the square; other clicks are ignored. */
		private void click(int file, int rank) {
			if (!open || file < 0 || file > 7 || rank < 0 || rank > 7)
				return;
			State move = selected < 0 ? null : find(selected & 7, selected >> 3, file, rank);
			Piece piece = state.board.get(file, rank);
			if (move != null) {
				state = move;
				open = false;
				selected = -1;
				moves.add(move);
			} else if (piece != null && piece.player == state.player)
				selected = rank * 8 + file;
			repaint();
		}

		/** The successor that moves the piece to the square, the fewest squares changing (not castling for a rook's move). */
		private State find(int fromFile, int fromRank, int file, int rank) {
			Piece piece = state.board.get(fromFile, fromRank);
			State found = null;
			for (State next : state.next()) {
				Piece placed = next.board.get(file, rank);
				if (next.board.get(fromFile, fromRank) == null && !same(placed, state.board.get(file, rank))
						&& (same(placed, piece) || piece instanceof Pawn && placed instanceof Queen && placed.player == piece.player)
						&& (found == null || changes(next) < changes(found)))
					found = next;
			}
			return found;
		}

		private int changes(State next) {
			int count = 0;
			for (int square = 0; square < 64; square++)
				if (!same(next.board.get(square & 7, square >> 3), state.board.get(square & 7, square >> 3)))
					count++;
			return count;
		}

		private static boolean same(Piece one, Piece other) {
			return String.valueOf(one).equals(String.valueOf(other));
		}

		@Override
		protected void paintComponent(Graphics graphics) {
			super.paintComponent(graphics);
			graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, SQUARE / 2));
			FontMetrics metrics = graphics.getFontMetrics();
			for (int rank = 0; rank < 8; rank++)
				for (int file = 0; file < 8; file++) {
					int x = file * SQUARE, y = (7 - rank) * SQUARE;
					graphics.setColor(rank * 8 + file == selected ? new Color(220, 200, 60)
						: (file + rank) % 2 == 0 ? new Color(110, 140, 90) : new Color(170, 195, 150));
					graphics.fillRect(x, y, SQUARE, SQUARE);
					Piece piece = state == null ? null : state.board.get(file, rank);
					if (piece != null) {
						graphics.setColor(piece.player == Player.WHITE ? Color.WHITE : Color.BLACK);
						graphics.drawString(piece.toString(), x + (SQUARE - metrics.stringWidth(piece.toString())) / 2,
							y + (SQUARE + metrics.getAscent() - metrics.getDescent()) / 2);
					}
				}
		}
	}
}
