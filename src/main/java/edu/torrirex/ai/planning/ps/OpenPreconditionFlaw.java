package edu.torrirex.ai.planning.ps;

import edu.torrirex.ai.logic.Literal;

/**
 * A precondition of a step that no causal link supports yet.
 */
public class OpenPreconditionFlaw extends Flaw {
	/** The step that needs the precondition. */
	public final PartialStep step;

	/** The precondition. */
	public final Literal precondition;

	/**
	 * Creates an open precondition flaw.
	 *
	 * @param step the step that needs the precondition
	 * @param precondition the precondition
	 */
	public OpenPreconditionFlaw(PartialStep step, Literal precondition) {
		this.step = step;
		this.precondition = precondition;
	}
}
