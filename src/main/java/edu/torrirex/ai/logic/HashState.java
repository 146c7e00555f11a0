package edu.torrirex.ai.logic;

import java.util.HashSet;
import java.util.Iterator;

/**
 * A state that {@link Proposition#makeTrue(HashState)} can change, holding its
 * true atoms in a hash set.
 */
public class HashState implements State {

	private final HashSet<AtomicProposition> atoms = new HashSet<>();

	/**
	 * Creates a state in which every atom is false.
	 */
	public HashState() {
	}

	/**
	 * Creates a copy of a state.
	 *
	 * @param state the state to copy
	 */
	public HashState(State state) {
		for(AtomicProposition atom : state)
			atoms.add(atom);
	}

	@Override
	public boolean contains(AtomicProposition atom) {
		return atoms.contains(atom);
	}

	@Override
	public Iterator<AtomicProposition> iterator() {
		return atoms.iterator();
	}

	void add(AtomicProposition atom) {
		atoms.add(atom);
	}

	void remove(AtomicProposition atom) {
		atoms.remove(atom);
	}

	@Override
	public String toString() {
		return atoms.toString();
	}
}
