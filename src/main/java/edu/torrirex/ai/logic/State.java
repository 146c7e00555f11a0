package edu.torrirex.ai.logic;

/**
 * A closed-world state: the atoms it holds are true, every other atom is
 * false.
 */
public interface State extends Iterable<AtomicProposition> {

	/**
	 * Tells whether the atom is true in this state.
	 *
	 * @param atom a ground atom
	 * @return true if the state holds it
	 */
	public boolean contains(AtomicProposition atom);
}
