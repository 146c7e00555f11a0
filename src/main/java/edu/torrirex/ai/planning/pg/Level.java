package edu.torrirex.ai.planning.pg;

import edu.torrirex.ai.util.ImmutableArray;

/**
 * A level of a plan graph: the steps that can be taken at it and the literals that can hold after.
 */
public final class Level {

	/** The level's number, 0 for the initial literals. */
	public final int number;

	/** The literals that can hold at this level. */
	public final ImmutableArray<LiteralNode> literals;

	/** The steps that can be taken at this level; none at level 0. */
	public final ImmutableArray<StepNode> steps;

	/** The level before, or null for level 0. */
	public final Level previous;

	Level(int number, LiteralNode[] literals, StepNode[] steps, Level previous) {
		this.number = number;
		this.literals = new ImmutableArray<>(literals);
		this.steps = new ImmutableArray<>(steps);
		this.previous = previous;
	}
}
