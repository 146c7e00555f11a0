package edu.torrirex.ai.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * An immutable directed graph without cycles. Adding an edge makes a new
 * graph; iterating visits the nodes in a topological order.
 *
 * @param <T> the type of the nodes
 */
public class DirectedAcyclicGraph<T> implements Iterable<T>, Serializable {
	private static final long serialVersionUID = 1L;

	private final LinkedHashMap<T, LinkedHashSet<T>> children;

	/**
	 * Creates an empty graph.
	 */
	public DirectedAcyclicGraph() {
		this(new LinkedHashMap<>());
	}

	private DirectedAcyclicGraph(LinkedHashMap<T, LinkedHashSet<T>> children) {
		this.children = children;
	}

	/**
	 * Returns a new graph with an edge from one node to another, adding the
	 * nodes as needed.
	 *
	 * @param from the node before
	 * @param to the node after
	 * @return the new graph, or null when the edge would close a cycle
	 */
	public DirectedAcyclicGraph<T> add(T from, T to) {
		if (from.equals(to) || path(to, from))
			return null;
		LinkedHashMap<T, LinkedHashSet<T>> copy = new LinkedHashMap<>();
		for (Map.Entry<T, LinkedHashSet<T>> entry : children.entrySet())
			copy.put(entry.getKey(), new LinkedHashSet<>(entry.getValue()));
		copy.computeIfAbsent(from, node -> new LinkedHashSet<>()).add(to);
		copy.computeIfAbsent(to, node -> new LinkedHashSet<>());
		return new DirectedAcyclicGraph<>(copy);
	}

	/**
	 * Tells whether a path of edges leads from one node to another.
	 *
	 * @param from the first node
	 * @param to the last node
	 * @return true when to can be reached from from
	 */
	private boolean path(T from, T to) {
		if (from.equals(to))
			return true;
		Set<T> next = children.get(from);
		if (next != null)
			for (T child : next)
				if (path(child, to))
					return true;
		return false;
	}

	@Override
	public Iterator<T> iterator() {
		HashMap<T, Integer> parents = new HashMap<>();
		for (T node : children.keySet())
			parents.putIfAbsent(node, 0);
		for (Set<T> next : children.values())
			for (T child : next)
				parents.merge(child, 1, Integer::sum);
		ArrayList<T> order = new ArrayList<>();
		for (T node : children.keySet())
			if (parents.get(node) == 0)
				order.add(node);
		for (int i = 0; i < order.size(); i++)
			for (T child : children.get(order.get(i)))
				if (parents.merge(child, -1, Integer::sum) == 0)
					order.add(child);
		return order.iterator();
	}
}
