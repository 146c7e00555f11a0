package edu.torrirex.ai.util;

import java.util.PriorityQueue;

/**
 * A queue whose lowest-priority element leaves first; elements of equal
 * priority leave in the order they were pushed.
 */
public class MinPriorityQueue {
	private static final class Entry implements Comparable<Entry> {
		final Object element;
		final double priority;
		final long order;

		Entry(Object element, double priority, long order) {
			this.element = element;
			this.priority = priority;
			this.order = order;
		}

		@Override
		public int compareTo(Entry other) {
			int comparison = Double.compare(priority, other.priority);
			return comparison != 0 ? comparison : Long.compare(order, other.order);
		}
	}

	private final PriorityQueue<Entry> queue = new PriorityQueue<>();
	private long pushed = 0;

	/**
	 * Adds an element with the given priority.
	 *
	 * @param element the element
	 * @param priority its priority, lower leaving first
	 */
	public void push(Object element, double priority) {
		queue.add(new Entry(element, priority, pushed++));
	}

	/**
	 * Removes and returns the element of lowest priority.
	 *
	 * @return the element, or null when the queue is empty
	 */
	public Object pop() {
		Entry entry = queue.poll();
		return entry == null ? null : entry.element;
	}

	/**
	 * Tells whether the queue is empty.
	 *
	 * @return true when no element is left
	 */
	public boolean isEmpty() {
		return queue.isEmpty();
	}
}
