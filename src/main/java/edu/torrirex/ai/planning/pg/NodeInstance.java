package edu.torrirex.ai.planning.pg;

/**
 * A node of a plan graph at one of its levels.
 */
public final class NodeInstance {

	/** The node. */
	public final Node node;

	/** The level. */
	public final int level;

	/**
	 * Creates a node instance.
	 *
	 * @param node the node
	 * @param level the level
	 */
	public NodeInstance(Node node, int level) {
		this.node = node;
		this.level = level;
	}
}
