package edu.torrirex.ai.ml.nn;

/**
 * An input with the output the network should give for it, and the name of that answer.
 */
public class Example {
	public final String label;
	public final double[] input;
	public final double[] output;

	/**
	 * Creates an example.
	 *
	 * @param label the name of the answer
	 * @param input the input values
	 * @param output the expected output values
	 */
	public Example(String label, double[] input, double[] output) {
		this.label = label;
		this.input = input;
		this.output = output;
	}
}
