package edu.torrirex.ai.ml;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * A 5 by 7 grid to draw a letter on. A click or a drag toggles cells, and after each change the
 * frame's label shows the letter the network reads.
 */
public class AlphabetInputPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private final AlphabetFrame frame;
	private final double[] cells = new double[AlphabetDatabase.WIDTH * AlphabetDatabase.HEIGHT];
	// The cell toggled last, so a drag toggles each cell once as it enters it.
	private int last = -1;

	/**
	 * Creates an empty grid that reports to the frame.
	 *
	 * @param frame the frame holding the network, the database and the label
	 */
	public AlphabetInputPanel(AlphabetFrame frame) {
		this.frame = frame;
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent event) {
				last = -1;
				toggle(event);
			}

			@Override
			public void mouseDragged(MouseEvent event) {
				toggle(event);
			}
		};
		this.addMouseListener(mouse);
		this.addMouseMotionListener(mouse);
	}

	private void toggle(MouseEvent event) {
		if (event.getX() < 0 || event.getY() < 0 || event.getX() >= getWidth() || event.getY() >= getHeight()) {
			return;
		}
		int cell = event.getY() * AlphabetDatabase.HEIGHT / getHeight() * AlphabetDatabase.WIDTH
				+ event.getX() * AlphabetDatabase.WIDTH / getWidth();
		if (cell == last) {
			return;
		}
		last = cell;
		cells[cell] = 1 - cells[cell];
		frame.output.setText("Looks like \"" + frame.network.classify(frame.database, cells) + "\"");
		repaint();
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		for (int cell = 0; cell < cells.length; cell++) {
			int column = cell % AlphabetDatabase.WIDTH;
			int row = cell / AlphabetDatabase.WIDTH;
			int x = column * getWidth() / AlphabetDatabase.WIDTH;
			int y = row * getHeight() / AlphabetDatabase.HEIGHT;
			int width = (column + 1) * getWidth() / AlphabetDatabase.WIDTH - x;
			int height = (row + 1) * getHeight() / AlphabetDatabase.HEIGHT - y;
			graphics.setColor(cells[cell] == 1 ? Color.BLACK : Color.WHITE);
			graphics.fillRect(x, y, width, height);
			graphics.setColor(Color.GRAY);
			graphics.drawRect(x, y, width - 1, height - 1);
		}
	}
}
