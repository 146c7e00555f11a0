package edu.torrirex.ai.planning.pg;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A node of a plan graph, a literal or a step, present from its first level on.
 */
public abstract class Node {

	/** The first level at which this node exists, or -1 before it appears. */
	int level = -1;

	/** For each level from the first, the nodes of the same kind this node is mutex with there. */
	final ArrayList<HashSet<Node>> mutexes = new ArrayList<>();

	Node() {
	}

	/**
	 * Returns the first level at which this node exists.
	 *
	 * @return the level, or -1 when the node has not appeared
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * Tells whether this node exists at a level.
	 *
	 * @param level the level
	 * @return true when the node has appeared at or before it
	 */
	public boolean exists(int level) {
		return this.level != -1 && this.level <= level;
	}

	/**
	 * Tells whether this node and another are mutually exclusive at a level.
	 *
	 * @param node the other node
	 * @param level the level
	 * @return true when both exist there and cannot both hold; false for nodes of different kinds
	 */
	public boolean mutex(Node node, int level) {
		return exists(level) && node.exists(level) && level - this.level < mutexes.size()
				&& mutexes.get(level - this.level).contains(node);
	}

	/** Marks this node as absent from every level. */
	void reset() {
		level = -1;
		mutexes.clear();
	}
}
