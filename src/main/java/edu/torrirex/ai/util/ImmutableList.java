package edu.torrirex.ai.util;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A persistent linked list: adding or removing an element makes a new list
 * that shares the rest of this one.
 *
 * @param <T> the type of the elements
 */
public class ImmutableList<T> implements Iterable<T>, Serializable {
	private static final long serialVersionUID = 1L;

	/** The first element, or null when the list is empty. */
	public final T first;

	/** The list after the first element, or null when the list is empty. */
	public final ImmutableList<T> rest;

	private final int size;

	/**
	 * Creates an empty list.
	 */
	public ImmutableList() {
		this(null, null, 0);
	}

	private ImmutableList(T first, ImmutableList<T> rest, int size) {
		this.first = first;
		this.rest = rest;
		this.size = size;
	}

	/**
	 * Returns the number of elements.
	 *
	 * @return the size
	 */
	public int size() {
		return size;
	}

	/**
	 * Returns a new list with the element in front.
	 *
	 * @param element the element
	 * @return the longer list
	 */
	public ImmutableList<T> add(T element) {
		return new ImmutableList<>(element, this, size + 1);
	}

	/**
	 * Returns a new list without the first occurrence of the element.
	 *
	 * @param element the element
	 * @return the list without it, or this list when it holds no such element
	 */
	public ImmutableList<T> remove(T element) {
		if (size == 0)
			return this;
		if (first.equals(element))
			return rest;
		ImmutableList<T> removed = rest.remove(element);
		return removed == rest ? this : new ImmutableList<>(first, removed, size);
	}

	/**
	 * Tells whether the list holds the element.
	 *
	 * @param element the element
	 * @return true when some element equals it
	 */
	public boolean contains(T element) {
		for (T t : this)
			if (t.equals(element))
				return true;
		return false;
	}

	@Override
	public Iterator<T> iterator() {
		return new Iterator<T>() {
			private ImmutableList<T> list = ImmutableList.this;

			@Override
			public boolean hasNext() {
				return list.size > 0;
			}

			@Override
			public T next() {
				if (list.size == 0)
					throw new NoSuchElementException();
				T element = list.first;
				list = list.rest;
				return element;
			}
		};
	}
}
