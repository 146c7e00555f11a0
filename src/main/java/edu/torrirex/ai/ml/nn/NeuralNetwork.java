/*
 * Builds a layered network from input through hidden layers to output, whose neurons compute
 * lazily from cached values. Callers set inputs, then read outputs; error and accuracy repeat that
 * for each example in a Database.
 */
package edu.torrirex.ai.ml.nn;

import java.util.ArrayList;
import java.util.Random;

public class NeuralNetwork {
	public final InputLayer input;
	public final Layer output;

	public final Iterable<Edge> edges = new ArrayList<Edge>();

	public NeuralNetwork(int input, int output, int hiddenLayers, int hiddenNodes, Random random) {
		this.input = new InputLayer(this, input);
		Layer hidden = this.input;
		// With zero hidden layers the output layer attaches directly to the input layer.
		for (int i = 0; i < hiddenLayers; i++) {
			hidden = new Layer(this, hidden, hiddenNodes, random);
		}
		this.output = new Layer(this, hidden, output, random);
	}

	public void setInput(double[] input) {
		if (input.length != this.input.neurons.length) {
			throw new IllegalArgumentException(
					"Expected " + this.input.neurons.length + " input values; " + input.length + " given.");
		}
		for (int i = 0; i < input.length; i++) {
			this.input.neurons[i].setValue(input[i]);
		}
	}

	public double[] getOutput() {
		double[] output = new double[this.output.neurons.length];
		for (int i = 0; i < output.length; i++) {
			output[i] = this.output.neurons[i].getValue();
		}
		return output;
	}

	public double getError(Database database) {
		double error = 0;
		for (Example example : database) {
			setInput(example.input);
			double[] guess = getOutput();
			error += Error.evaluate(example.output, guess);
		}
		return error;
	}
	
	/**
	 * Picks the label of the example whose target output scores lowest against the network's
	 * output under Error.evaluate; only a strictly lower error replaces the best, so ties keep the
	 * earlier example, and an empty database returns null.
	 */
	public String classify(Database database, double[] input) {
		String bestLabel = null;
		double lowestError = Double.POSITIVE_INFINITY;
		setInput(input);
		double[] guess = getOutput();
		for (Example example : database) {
			double error = Error.evaluate(example.output, guess);
			if (error < lowestError) {
				lowestError = error;
				bestLabel = example.label;
			}
		}
		return bestLabel;
	}

	/**
	 * Classifies each example against the whole database; an empty database gives 0/0, which is
	 * NaN as a double.
	 */
	public double getAccuracy(Database database) {
		int correct = 0;
		int total = 0;
		for (Example example : database) {
			if (example.label.equals(classify(database, example.input))) {
				correct++;
			}
			total++;
		}
		return (double) correct / total;
	}
}
