package edu.torrirex.ai.ml.nn;

import java.util.ArrayList;
import java.util.Random;

/**
 * A layer of neurons, each fed by every neuron of the previous layer.
 */
public class Layer {
	public final Neuron[] neurons;

	/**
	 * Creates the neurons and an edge from every neuron of the previous layer to each of them.
	 *
	 * @param network the network that receives the edges
	 * @param previous the layer feeding this one
	 * @param size the number of neurons
	 * @param random the source of the starting weights
	 */
	public Layer(NeuralNetwork network, Layer previous, int size, Random random) {
		this(new Neuron[size]);
		for (int i = 0; i < size; i++) {
			neurons[i] = new Neuron();
			for (Neuron parent : previous.neurons) {
				((ArrayList<Edge>) network.edges).add(new Edge(parent, random, neurons[i]));
			}
		}
	}

	Layer(Neuron[] neurons) {
		this.neurons = neurons;
	}
}
