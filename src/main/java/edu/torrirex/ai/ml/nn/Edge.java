/*
 * Weighted link between two neurons; construction registers the edge in the parent's children and
 * the child's parents, with a starting weight uniform in [-1, 1).
 */
package edu.torrirex.ai.ml.nn;

import java.util.ArrayList;
import java.util.Random;

public class Edge {
	public final Neuron parent;
	public double weight;
	public final Neuron child;

	public Edge(Neuron parent, Random random, Neuron child) {
		this.parent = parent;
		this.weight = random.nextDouble() * 2 - 1;
		this.child = child;

		((ArrayList<Edge>) parent.children).add(this);
		((ArrayList<Edge>) child.parents).add(this);
	}
}
