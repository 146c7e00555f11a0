package edu.torrirex.ai.planning.ps;

import edu.torrirex.ai.logic.Bindings;
import edu.torrirex.ai.util.DirectedAcyclicGraph;
import edu.torrirex.ai.util.ImmutableList;

/**
 * A partial plan: steps, the bindings of their variables, the orderings
 * between them, the causal links and the flaws still left.
 */
public class PlanSpaceNode {
	private final PlanSpaceRoot root;

	/** The steps, start and finish among them. */
	public final ImmutableList<PartialStep> steps;

	/** The bindings of the steps' variables. */
	public final Bindings bindings;

	/** Which steps must come before which. */
	public final DirectedAcyclicGraph<PartialStep> orderings;

	/** The causal links. */
	public final ImmutableList<CausalLink> causalLinks;

	/** The flaws left; none means the plan is a solution. */
	public final ImmutableList<Flaw> flaws;

	/** The root passes null for itself. */
	PlanSpaceNode(PlanSpaceRoot root, ImmutableList<PartialStep> steps, Bindings bindings, DirectedAcyclicGraph<PartialStep> orderings, ImmutableList<CausalLink> causalLinks, ImmutableList<Flaw> flaws) {
		this.root = root == null ? (PlanSpaceRoot) this : root;
		this.steps = steps;
		this.bindings = bindings;
		this.orderings = orderings;
		this.causalLinks = causalLinks;
		this.flaws = flaws;
	}

	/**
	 * Returns the root of the search this node belongs to.
	 *
	 * @return the root
	 */
	public PlanSpaceRoot getRoot() {
		return root;
	}

	/**
	 * Makes a child node, spending one operation of the budget.
	 *
	 * @param steps the child's steps
	 * @param bindings its bindings
	 * @param orderings its orderings
	 * @param causalLinks its causal links
	 * @param flaws its flaws
	 * @return the child
	 */
	public PlanSpaceNode expand(ImmutableList<PartialStep> steps, Bindings bindings, DirectedAcyclicGraph<PartialStep> orderings, ImmutableList<CausalLink> causalLinks, ImmutableList<Flaw> flaws) {
		root.budget.incrementOperations();
		root.budget.checkTime();
		return new PlanSpaceNode(root, steps, bindings, orderings, causalLinks, flaws);
	}
}
