/*
 * Tests the letter-recognition demo and the backpropagation helpers of Main. The first test runs
 * Main.main with System.out captured, checks the printed error and accuracy lines, then finds the
 * AlphabetFrame it opened and draws on its grid of 5 columns by 7 rows with synthetic mouse
 * events. The second builds a network with one neuron per layer, sets its weights by hand, and
 * calls Main's private delta and backpropagate methods through reflection to check their numbers.
 */
package edu.torrirex.ai.ml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.torrirex.ai.ml.nn.Edge;
import edu.torrirex.ai.ml.nn.Example;
import edu.torrirex.ai.ml.nn.NeuralNetwork;
import edu.torrirex.ai.ml.nn.Neuron;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.junit.jupiter.api.Test;

class MainTest {

	@Test
	void trainsOnTheAlphabetAndReadsADrawnLetter() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] lines = printed.toString().split("\\R");
		assertTrue(lines[0].startsWith("Starting error:    189"));
		assertEquals("Starting accuracy: 000%", lines[1]);
		assertEquals("Final accuracy:    100%", lines[3]);
		AlphabetFrame frame = null;
		// All open AWT frames are searched, and the last AlphabetFrame found is kept.
		for (Frame open : Frame.getFrames()) {
			if (open instanceof AlphabetFrame) {
				frame = (AlphabetFrame) open;
			}
		}
		try {
			// The trained network must fall below Main's error threshold and classify each example
			// in the database correctly.
			assertTrue(frame.network.getError(frame.database) < Main.ERROR_THRESHOLD);
			assertEquals(1.0, frame.network.getAccuracy(frame.database));

			// A T in one drag, two events in each cell: along the top row, then down the middle.
			mouse(frame, MouseEvent.MOUSE_PRESSED, 0, 0);
			for (int cell = 0; cell < 11; cell++) {
				// Cells 0 to 4 walk the top row; cells 5 to 10 map to column 2, rows 1 to 6.
				mouse(frame, MouseEvent.MOUSE_DRAGGED, cell < 5 ? cell : 2, cell < 5 ? 0 : cell - 4);
				mouse(frame, MouseEvent.MOUSE_DRAGGED, cell < 5 ? cell : 2, cell < 5 ? 0 : cell - 4);
			}
			assertEquals("Looks like \"T\"", frame.output.getText());
			// Clicks toggle: the T's top corners off and two bottom cells on make an I.
			mouse(frame, MouseEvent.MOUSE_PRESSED, 0, 0);
			mouse(frame, MouseEvent.MOUSE_PRESSED, 4, 0);
			mouse(frame, MouseEvent.MOUSE_PRESSED, 1, 6);
			mouse(frame, MouseEvent.MOUSE_PRESSED, 3, 6);
			assertEquals("Looks like \"I\"", frame.output.getText());
		} finally {
			frame.dispose();
		}
	}

	@Test
	void deltasAndTheWeightUpdateFollowTheSigmoidDerivative() throws Exception {
		// One input, one hidden neuron, one output; all weights 0, so both neurons give 0.5.
		NeuralNetwork network = new NeuralNetwork(1, 1, 1, 1, new Random(0));
		ArrayList<Edge> edges = (ArrayList<Edge>) network.edges;
		edges.get(0).weight = 0;
		edges.get(1).weight = 0;
		network.setInput(new double[] { 1 });
		Neuron hidden = edges.get(0).child;
		Neuron output = network.output.neurons[0];
		// An output delta of (target - output) * output * (1 - output) gives (1 - 0.5) * 0.5 * 0.5
		// = 0.125 for target 1 and (0 - 0.5) * 0.25 = -0.125 for target 0.
		assertEquals(0.125, call("delta", new Class<?>[] { Neuron.class, double.class }, output, 1.0));
		assertEquals(-0.125, call("delta", new Class<?>[] { Neuron.class, double.class }, output, 0.0));
		HashMap<Neuron, Double> deltas = new HashMap<Neuron, Double>();
		deltas.put(output, 0.5);
		edges.get(1).weight = 2;
		// The hidden delta takes the outgoing weight times the child's delta, then the derivative:
		// 2 * 0.5 * 0.5 * 0.5 = 0.25.
		assertEquals(0.25, call("delta", new Class<?>[] { Neuron.class, HashMap.class }, hidden, deltas));

		// The hidden delta uses the old output weight (0), so only that weight moves: by 0.125 * 0.5.
		edges.get(1).weight = 0;
		call("backpropagate", new Class<?>[] { NeuralNetwork.class, Example.class }, network,
				new Example("one", new double[] { 1 }, new double[] { 1 }));
		// The input-to-hidden weight stays 0 because the hidden delta computed from an output
		// weight of 0 is 0.
		assertEquals(0, edges.get(0).weight);
		assertEquals(0.0625, edges.get(1).weight);
	}

	private static Object call(String name, Class<?>[] types, Object... arguments) throws Exception {
		// getDeclaredMethod finds private methods, setAccessible opens them, and the null receiver
		// in invoke works only because these methods are static.
		Method method = Main.class.getDeclaredMethod(name, types);
		method.setAccessible(true);
		return method.invoke(null, arguments);
	}

	private static void mouse(AlphabetFrame frame, int id, int column, int row) {
		// x and y aim at the centre of a cell; with a 100-pixel-wide panel, column 2 gives 2 * 100
		// / 5 + 100 / 10 = 50.
		int x = column * frame.input.getWidth() / 5 + frame.input.getWidth() / 10;
		int y = row * frame.input.getHeight() / 7 + frame.input.getHeight() / 14;
		// Each event carries button 1 and its down mask, as a real left press or drag would.
		frame.input.dispatchEvent(new MouseEvent(frame.input, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
				MouseEvent.BUTTON1));
	}
}
