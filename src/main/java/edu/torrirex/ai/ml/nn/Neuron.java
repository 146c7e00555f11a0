/*
 * Lazily computed neuron: getValue sums parent values times edge weights, applies the logistic
 * sigmoid and caches the result until invalidate clears it here and in every descendant.
 */
package edu.torrirex.ai.ml.nn;

import java.util.ArrayList;

public class Neuron {
	public final Iterable<Edge> parents = new ArrayList<Edge>();
	public final Iterable<Edge> children = new ArrayList<Edge>();
	double value;
	boolean valid = false;

	public double getValue() {
		if (valid) {
			return value;
		}
		double sum = 0;
		for (Edge edge : this.parents) {
			sum += edge.parent.getValue() * edge.weight;
		}

		value = 1 / (1 + Math.exp(-sum));
		valid = true;
		return this.value;
	}

	final void invalidate() {
		this.valid = false;
		for (Edge edge : children) {
			edge.child.invalidate();
		}
	}
}
