package edu.torrirex.ai.util;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A fixed sequence of objects, equal to another tuple with equal elements.
 */
public class Tuple implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Object[] elements;

	/**
	 * Creates a tuple.
	 *
	 * @param elements the elements
	 */
	public Tuple(Object... elements) {
		this.elements = elements;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Tuple && Arrays.equals(elements, ((Tuple) other).elements);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(elements);
	}
}
