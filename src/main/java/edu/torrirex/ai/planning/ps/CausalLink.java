package edu.torrirex.ai.planning.ps;

import edu.torrirex.ai.logic.Literal;

/**
 * A causal link records that one step (the tail) makes a literal (the label)
 * true for another step (the head) that needs it.
 */
public class CausalLink {
	/** The step whose effect supplies the label. */
	public final PartialStep tail;

	/** The literal the link protects. */
	public final Literal label;

	/** The step whose precondition the label is. */
	public final PartialStep head;

	/**
	 * Creates a causal link.
	 *
	 * @param tail the producing step
	 * @param label the literal
	 * @param head the consuming step
	 */
	public CausalLink(PartialStep tail, Literal label, PartialStep head) {
		this.tail = tail;
		this.label = label;
		this.head = head;
	}
}
