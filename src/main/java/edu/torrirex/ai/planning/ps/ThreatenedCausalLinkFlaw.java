package edu.torrirex.ai.planning.ps;

/**
 * A step that could fall between the two ends of a causal link and undo its
 * label.
 */
public class ThreatenedCausalLinkFlaw extends Flaw {
	/** The threatened link. */
	public final CausalLink link;

	/** The step whose effect undoes the link's label. */
	public final PartialStep threat;

	/**
	 * Creates a threatened causal link flaw.
	 *
	 * @param link the threatened link
	 * @param threat the step that threatens it
	 */
	public ThreatenedCausalLinkFlaw(CausalLink link, PartialStep threat) {
		this.link = link;
		this.threat = threat;
	}
}
