package edu.torrirex.ai.ml.nn;

/**
 * The first layer, whose neurons take their values from the network's input.
 */
public class InputLayer extends Layer {
	public final InputNeuron[] neurons;

	/**
	 * Creates the input neurons.
	 *
	 * @param network the network this layer belongs to
	 * @param size the number of inputs
	 */
	public InputLayer(NeuralNetwork network, int size) {
		super(new InputNeuron[size]);
		this.neurons = (InputNeuron[]) super.neurons;
		for (int i = 0; i < size; i++) {
			neurons[i] = new InputNeuron();
		}
	}
}
