package edu.torrirex.ai.planning;

import edu.torrirex.ai.logic.Proposition;
import edu.torrirex.ai.logic.Term;
import edu.torrirex.ai.util.ImmutableArray;

/**
 * A ground action: an operator with an object for each parameter.
 */
public class Step {

	/** The operator's name. */
	public final String name;

	/** The objects given for the operator's parameters. */
	public final ImmutableArray<Term> arguments;

	/** What must hold before the step. */
	public final Proposition precondition;

	/** What the step makes true. */
	public final Proposition effect;

	/**
	 * Creates a step.
	 *
	 * @param name the operator's name
	 * @param arguments the objects given for its parameters
	 * @param precondition what must hold before the step
	 * @param effect what the step makes true
	 */
	public Step(String name, Term[] arguments, Proposition precondition, Proposition effect) {
		this.name = name;
		this.arguments = new ImmutableArray<>(arguments);
		this.precondition = precondition;
		this.effect = effect;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("(").append(name);
		for (Term argument : arguments)
			text.append(' ').append(argument);
		return text.append(')').toString();
	}
}
