/*
 * Trains a neural network on the alphabet examples by backpropagation, prints its error and
 * accuracy before and after training, and then opens a frame with the trained network. learn runs
 * full passes over the database and calls backpropagate for each example. backpropagate sets the
 * inputs, computes every non-input neuron's delta from the outputs backward, and only then adjusts
 * the edge weights.
 */
package edu.torrirex.ai.ml;

import edu.torrirex.ai.ml.nn.Database;
import edu.torrirex.ai.ml.nn.Edge;
import edu.torrirex.ai.ml.nn.Example;
import edu.torrirex.ai.ml.nn.InputNeuron;
import edu.torrirex.ai.ml.nn.NeuralNetwork;
import edu.torrirex.ai.ml.nn.Neuron;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Main {
	/**
	 * Pads both sides: 1.5 prints as 001.5000. The percent format turns an accuracy of 0.5 into
	 * 050.
	 */
	private static final DecimalFormat decimalFormat = new DecimalFormat("000.0000");
	private static final DecimalFormat percentFormat = new DecimalFormat("000");

	public static final double ERROR_THRESHOLD = 0.05;
	public static final double MAX_ITERATIONS = 10000;

	public static void main(String[] args) {
		Database database = new AlphabetDatabase();
		// 35 inputs, 26 outputs and one hidden layer of 10 nodes. The fixed seed makes the
		// starting weights repeat between runs.
		NeuralNetwork network = new NeuralNetwork(35, 26, 1, 10, new Random(0));
		System.out.println("Starting error:    " + decimalFormat.format(network.getError(database)));
		System.out.println("Starting accuracy: " + percentFormat.format(network.getAccuracy(database) * 100) + "%");
		learn(network, database);
		System.out.println("Final error:       " + decimalFormat.format(network.getError(database)));
		System.out.println("Final accuracy:    " + percentFormat.format(network.getAccuracy(database) * 100) + "%");
		new AlphabetFrame(database, network);
	}
	
	private static void learn(NeuralNetwork network, Database database) {
		// The error is measured again before each pass, so training stops once it drops below 0.05
		// or after 10000 passes.
		for (int i = 0; i < MAX_ITERATIONS && network.getError(database) >= ERROR_THRESHOLD; i++) {
			for (Example example : database) {
				backpropagate(network, example);
			}
		}
	}
	
	private static void backpropagate(NeuralNetwork network, Example example) {
		HashMap<Neuron, Double> deltas = new HashMap<Neuron, Double>();
		network.setInput(example.input);
		for (int i = 0; i < network.output.neurons.length; i++) {
			deltas.put(network.output.neurons[i], delta(network.output.neurons[i], example.output[i]));
		}
		// Edges are listed layer by layer, so walking them backwards reaches a hidden neuron only
		// after the deltas of all its children are known.
		ArrayList<Edge> edges = (ArrayList<Edge>) network.edges;
		for (int i = edges.size() - 1; i >= 0; i--) {
			Neuron parent = edges.get(i).parent;
			// Input neurons get no delta, and the containsKey check makes each hidden neuron's
			// delta computed only once even though several edges leave it.
			if (!(parent instanceof InputNeuron) && !deltas.containsKey(parent)) {
				deltas.put(parent, delta(parent, deltas));
			}
		}
		// Weights change only after all deltas exist, so hidden deltas are based on the weights
		// from before this example. Each step is the child's delta times the parent's value, with
		// no further scaling.
		for (Edge edge : network.edges) {
			edge.weight += deltas.get(edge.child) * edge.parent.getValue();
		}
	}
	
	/**
	 * With an expected value of 1 and an output of 0.8, the delta is 0.2 * 0.8 * 0.2 = 0.032.
	 */
	private static final double delta(Neuron output, double expected) {
		double value = output.getValue();
		return (expected - value) * value * (1 - value);
	}

	/**
	 * The sum takes each outgoing edge's weight times its child's delta, so every child's delta
	 * must already be in the map.
	 */
	private static final double delta(Neuron hidden, HashMap<Neuron, Double> deltas) {
		double sum = 0;
		for (Edge edge : hidden.children) {
			sum += edge.weight * deltas.get(edge.child);
		}
		double value = hidden.getValue();
		return value * (1 - value) * sum;
	}

}
