/*
 * Builds and shows a fixed-size window with an input panel above a large result label. The
 * database, network and label are package-visible fields, and the panel is handed this frame on
 * construction. Closing the window exits the program.
 */
package edu.torrirex.ai.ml;

import edu.torrirex.ai.ml.nn.Database;
import edu.torrirex.ai.ml.nn.NeuralNetwork;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class AlphabetFrame extends JFrame {

	private static final long serialVersionUID = 1L;
	public static final int WIDTH = 500;
	public static final int HEIGHT = 800;
	final Database database;
	final NeuralNetwork network;
	final AlphabetInputPanel input;
	final JLabel output = new JLabel("Looks like \"?\"", JLabel.CENTER);

	public AlphabetFrame(Database database, NeuralNetwork network) {
		this.database = database;
		this.network = network;
		this.input = new AlphabetInputPanel(this);
		output.setFont(output.getFont().deriveFont(50f));

		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Container content = this.getContentPane();
		content.setLayout(new BorderLayout());
		content.add(input, BorderLayout.CENTER);
		content.add(output, BorderLayout.SOUTH);

		// The size is set on the content pane, so pack sizes the window around a 500 by 800
		// content area plus its decorations.
		content.setPreferredSize(new Dimension(WIDTH, HEIGHT));
		this.setResizable(false);
		this.pack();
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}
}
