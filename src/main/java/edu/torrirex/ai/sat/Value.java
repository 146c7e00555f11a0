package edu.torrirex.ai.sat;

/**
 * The value of a variable, literal, clause or formula under an assignment.
 */
public enum Value {

	/** True. */
	TRUE,

	/** False. */
	FALSE,

	/** Not decided yet. */
	UNKNOWN;

	/**
	 * Returns the opposite value.
	 *
	 * @return FALSE for TRUE, TRUE for FALSE, UNKNOWN for UNKNOWN
	 */
	public Value negate() {
		return this == TRUE ? FALSE : this == FALSE ? TRUE : UNKNOWN;
	}
}
