package edu.torrirex.ai.planning.pg;

import edu.torrirex.ai.planning.Step;

import java.util.Arrays;
import java.util.List;

/**
 * The node of a step in a plan graph, or of a literal's persistence no-op.
 */
public final class StepNode extends Node {

	/** The step. */
	public final Step step;

	/** True for a no-op, which only carries a literal to the next level. */
	final boolean persistence;

	final LiteralNode[] preconditions;

	final LiteralNode[] effects;

	StepNode(Step step, boolean persistence, LiteralNode[] preconditions, LiteralNode[] effects) {
		this.step = step;
		this.persistence = persistence;
		this.preconditions = preconditions;
		this.effects = effects;
	}

	/**
	 * Returns the literals this step needs at the level before a level.
	 *
	 * @param level the step's level
	 * @return the precondition nodes
	 */
	public List<LiteralNode> getPreconditions(int level) {
		return Arrays.asList(preconditions);
	}

	@Override
	public String toString() {
		return step.toString();
	}
}
