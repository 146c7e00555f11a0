/*
 * Checks two behaviours of the neural network. First, setInput rejects an input of the wrong
 * length before any neuron value changes. Second, classify returns the label of the database
 * example whose target output is nearest the network's output for the given input. getAccuracy
 * counts how many examples classify back to their own label.
 */
package edu.torrirex.ai.ml.nn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

class NeuralNetworkTest {

	@Test
	void rejectsAnInputOfTheWrongLengthBeforeChangingAnyValue() {
		// The seeded Random gives the same starting weights on every run.
		NeuralNetwork network = new NeuralNetwork(2, 1, 0, 0, new Random(0));
		network.setInput(new double[] { 0.25, 0.75 });
		// The calls after this one show that both neurons still hold the earlier values, so the
		// length check runs before anything is written.
		assertThrows(IllegalArgumentException.class, () -> network.setInput(new double[] { 1, 1, 1 }));
		assertEquals(0.25, network.input.neurons[0].getValue());
		assertEquals(0.75, network.input.neurons[1].getValue());
	}

	@Test
	void classifiesAsTheExampleWhoseOutputHasTheLowestError() {
		// One input straight to two outputs: input 1 gives about (0.88, 0.12), input 0 gives (0.5, 0.5).
		NeuralNetwork network = new NeuralNetwork(1, 2, 0, 0, new Random(0));
		// The cast relies on edges being an ArrayList. The two weights are then set by hand, so
		// the outputs no longer depend on the random start.
		ArrayList<Edge> edges = (ArrayList<Edge>) network.edges;
		edges.get(0).weight = 2;
		edges.get(1).weight = -2;
		Database database = () -> List.of(
				new Example("both", new double[] { 0 }, new double[] { 1, 1 }),
				new Example("first", new double[] { 1 }, new double[] { 1, 0 }),
				new Example("second", new double[] { 0 }, new double[] { 0, 1 })).iterator();
		assertEquals("first", network.classify(database, new double[] { 1 }));
		// Swapping the signs turns the outputs for input 1 into about (0.12, 0.88), which is
		// nearest the target (0, 1) of "second".
		edges.get(0).weight = -2;
		edges.get(1).weight = 2;
		assertEquals("second", network.classify(database, new double[] { 1 }));
		// Input 0 ties all three and goes to the first, so of the examples only "both" is read right.
		assertEquals("both", network.classify(database, new double[] { 0 }));
		assertEquals(1 / 3.0, network.getAccuracy(database));
	}
}
