package edu.torrirex.ai.planning.ps;

import edu.torrirex.ai.logic.Bindings;
import edu.torrirex.ai.logic.Conjunction;
import edu.torrirex.ai.logic.Literal;
import edu.torrirex.ai.logic.Term;
import edu.torrirex.ai.logic.Variable;
import edu.torrirex.ai.planning.Operator;
import edu.torrirex.ai.planning.Step;
import edu.torrirex.ai.planning.Utilities;
import edu.torrirex.ai.util.ImmutableArray;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A step of a partial plan: an operator whose parameters are replaced by
 * fresh variables, so that two steps of one operator are bound apart. The
 * start and finish steps have no operator.
 */
public class PartialStep {
	/** The operator, or null for the start and finish steps. */
	public final Operator operator;

	/** The fresh variables, one per parameter of the operator. */
	private final Variable[] variables;

	/** The literals that must hold before the step. */
	public final ImmutableArray<Literal> preconditions;

	/** The literals the step makes true. */
	public final ImmutableArray<Literal> effects;

	/**
	 * Creates a step of an operator with fresh variables for its parameters.
	 *
	 * @param operator the operator
	 */
	public PartialStep(Operator operator) {
		this.operator = operator;
		this.variables = new Variable[operator.parameters.size()];
		Bindings renaming = Bindings.EMPTY;
		for (int i = 0; i < variables.length; i++) {
			variables[i] = new Variable(operator.parameters.get(i).name);
			renaming = renaming.bind(operator.parameters.get(i), variables[i]);
		}
		this.preconditions = new ImmutableArray<>(substitute(Arrays.asList(Utilities.toLiterals(operator.precondition)), renaming));
		this.effects = new ImmutableArray<>(substitute(Arrays.asList(Utilities.toLiterals(operator.effect)), renaming));
	}

	/**
	 * Creates a step without an operator, the start or finish step.
	 *
	 * @param preconditions its preconditions
	 * @param effects its effects
	 */
	PartialStep(Literal[] preconditions, Literal[] effects) {
		this.operator = null;
		this.variables = new Variable[0];
		this.preconditions = new ImmutableArray<>(preconditions);
		this.effects = new ImmutableArray<>(effects);
	}

	private static Literal[] substitute(Iterable<Literal> literals, Bindings bindings) {
		ArrayList<Literal> substituted = new ArrayList<>();
		for (Literal literal : literals)
			substituted.add(literal.substitute(bindings));
		return substituted.toArray(new Literal[substituted.size()]);
	}

	/**
	 * Makes the ground step this step stands for under the bindings.
	 *
	 * @param bindings bindings for every variable of the step
	 * @return the step
	 */
	public Step makeStep(Bindings bindings) {
		Term[] arguments = new Term[variables.length];
		for (int i = 0; i < arguments.length; i++)
			arguments[i] = bindings.get(variables[i]);
		return new Step(operator.name, arguments, new Conjunction(substitute(preconditions, bindings)), new Conjunction(substitute(effects, bindings)));
	}
}
