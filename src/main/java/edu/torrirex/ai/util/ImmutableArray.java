package edu.torrirex.ai.util;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A read-only view of an array.
 *
 * @param <T> the type of the elements
 */
public class ImmutableArray<T> implements Iterable<T>, Serializable {
	private static final long serialVersionUID = 1L;

	private final T[] array;

	/**
	 * Wraps the given array without copying it.
	 *
	 * @param array the array
	 */
	public ImmutableArray(T[] array) {
		this.array = array;
	}

	/**
	 * Returns the element at the given index.
	 *
	 * @param index the index
	 * @return the element
	 */
	public T get(int index) {
		return array[index];
	}

	/**
	 * Returns the number of elements.
	 *
	 * @return the size
	 */
	public int size() {
		return array.length;
	}

	@Override
	public Iterator<T> iterator() {
		return Arrays.asList(array).iterator();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ImmutableArray && Arrays.equals(array, ((ImmutableArray<?>) other).array);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(array);
	}

	@Override
	public String toString() {
		return Arrays.toString(array);
	}
}
