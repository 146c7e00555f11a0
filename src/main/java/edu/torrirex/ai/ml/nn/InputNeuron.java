/*
 * Neuron whose value is set rather than computed; setting it clears every cached value downstream.
 */
package edu.torrirex.ai.ml.nn;

public class InputNeuron extends Neuron {
	@Override
	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.invalidate();
		this.value = value;
		this.valid = true;
	}
}
