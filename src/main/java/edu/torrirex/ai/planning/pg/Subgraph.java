package edu.torrirex.ai.planning.pg;

import edu.torrirex.ai.planning.ForwardPlan;
import edu.torrirex.ai.planning.Plan;
import edu.torrirex.ai.util.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * An immutable set of node instances chosen from a plan graph.
 */
public final class Subgraph {

	/** The node instances, the last added first. */
	private final ImmutableList<NodeInstance> nodes;

	/**
	 * Creates an empty subgraph.
	 */
	public Subgraph() {
		this(new ImmutableList<>());
	}

	private Subgraph(ImmutableList<NodeInstance> nodes) {
		this.nodes = nodes;
	}

	/**
	 * Returns a new subgraph with a node instance added.
	 *
	 * @param node the node instance
	 * @return the larger subgraph
	 */
	public Subgraph add(NodeInstance node) {
		return new Subgraph(nodes.add(node));
	}

	/**
	 * Returns the plan of this subgraph's steps, level by level; no-ops are left out.
	 *
	 * @return the plan
	 */
	public Plan getPlan() {
		ArrayList<NodeInstance> steps = new ArrayList<>();
		for (NodeInstance node : nodes)
			if (node.node instanceof StepNode && !((StepNode) node.node).persistence)
				steps.add(node);
		Collections.reverse(steps);
		steps.sort(Comparator.comparingInt(node -> node.level));
		ForwardPlan plan = new ForwardPlan();
		for (NodeInstance node : steps)
			plan = plan.addStep(((StepNode) node.node).step);
		return plan;
	}
}
