package edu.torrirex.ai.ml.nn;

/**
 * The error between an expected and an actual output.
 */
public final class Error {
	private Error() {
	}

	/**
	 * Returns the sum of squared differences between the two outputs.
	 *
	 * @param expected the expected output
	 * @param actual the network's output
	 * @return the error
	 */
	public static double evaluate(double[] expected, double[] actual) {
		double error = 0;
		for (int i = 0; i < expected.length; i++) {
			error += (expected[i] - actual[i]) * (expected[i] - actual[i]);
		}
		return error;
	}
}
