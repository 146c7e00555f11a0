package edu.torrirex.ai.planning;

import edu.torrirex.ai.logic.Constant;
import edu.torrirex.ai.logic.HashState;
import edu.torrirex.ai.logic.Proposition;
import edu.torrirex.ai.logic.State;
import edu.torrirex.ai.util.ImmutableArray;

/**
 * A planning problem: objects of a domain, an initial state and a goal.
 */
public class Problem {

	/** The problem's name. */
	public final String name;

	/** The domain. */
	public final Domain domain;

	/** The objects the operators' parameters can stand for. */
	public final ImmutableArray<Constant> objects;

	/** The initial state. */
	public final State initial;

	/** The goal: a literal or a conjunction of literals. */
	public final Proposition goal;

	/**
	 * Creates a problem.
	 *
	 * @param name the problem's name
	 * @param domain the domain
	 * @param objects the objects
	 * @param initial the initial state
	 * @param goal the goal
	 */
	public Problem(String name, Domain domain, ImmutableArray<Constant> objects, State initial, Proposition goal) {
		this.name = name;
		this.domain = domain;
		this.objects = objects;
		this.initial = initial;
		this.goal = goal;
	}

	/**
	 * Tells whether a plan solves this problem: run from the initial state, each step's
	 * precondition holds before it and the goal holds at the end.
	 *
	 * @param plan the plan
	 * @return true when the plan is a solution
	 */
	public boolean isSolution(Plan plan) {
		HashState state = new HashState(initial);
		for (Step step : plan) {
			if (!step.precondition.isTrue(state))
				return false;
			step.effect.makeTrue(state);
		}
		return goal.isTrue(state);
	}
}
