package edu.torrirex.ai.planning;

import edu.torrirex.ai.logic.Proposition;
import edu.torrirex.ai.logic.Variable;
import edu.torrirex.ai.util.ImmutableArray;

/**
 * An action schema: a step for each choice of objects for its parameters.
 */
public class Operator {

	/** The operator's name. */
	public final String name;

	/** The parameters, which the precondition and effect mention. */
	public final ImmutableArray<Variable> parameters;

	/** What must hold before the step: a literal or a conjunction of literals. */
	public final Proposition precondition;

	/** What the step makes true: a literal or a conjunction of literals. */
	public final Proposition effect;

	/**
	 * Creates an operator.
	 *
	 * @param name the operator's name
	 * @param parameters the parameters
	 * @param precondition what must hold before the step
	 * @param effect what the step makes true
	 */
	public Operator(String name, Variable[] parameters, Proposition precondition, Proposition effect) {
		this.name = name;
		this.parameters = new ImmutableArray<>(parameters);
		this.precondition = precondition;
		this.effect = effect;
	}
}
