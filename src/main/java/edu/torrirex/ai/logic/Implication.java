package edu.torrirex.ai.logic;

/**
 * A proposition that holds unless its antecedent holds and its consequent
 * does not.
 */
public class Implication implements Proposition {

	/** The condition. */
	public final Proposition antecedent;

	/** What the condition implies. */
	public final Proposition consequent;

	/**
	 * Creates an implication.
	 *
	 * @param antecedent the condition
	 * @param consequent what it implies
	 */
	public Implication(Proposition antecedent, Proposition consequent) {
		this.antecedent = antecedent;
		this.consequent = consequent;
	}

	@Override
	public boolean isTrue(State state) {
		return !antecedent.isTrue(state) || consequent.isTrue(state);
	}

	@Override
	public String toString() {
		return "(imply " + antecedent + " " + consequent + ")";
	}
}
