package edu.torrirex.ai.planning.pg;

import edu.torrirex.ai.logic.Literal;

import java.util.ArrayList;
import java.util.List;

/**
 * The node of a literal in a plan graph.
 */
public final class LiteralNode extends Node {

	/** The literal. */
	public final Literal literal;

	/** The node of the literal's negation. */
	LiteralNode negation;

	/** The step nodes with this literal as an effect, its persistence no-op among them. */
	final ArrayList<StepNode> producers = new ArrayList<>();

	LiteralNode(Literal literal) {
		this.literal = literal;
	}

	/**
	 * Returns the steps of a level that have this literal as an effect.
	 *
	 * @param level the level
	 * @return the producers there, with persistence the no-op when the literal held a level earlier
	 */
	public List<StepNode> getProducers(int level) {
		ArrayList<StepNode> present = new ArrayList<>();
		for (StepNode producer : producers)
			if (producer.exists(level))
				present.add(producer);
		return present;
	}

	@Override
	public String toString() {
		return literal.toString();
	}
}
