package edu.torrirex.ai.planning.ss;

import edu.torrirex.ai.logic.Bindings;
import edu.torrirex.ai.logic.Conjunction;
import edu.torrirex.ai.logic.Constant;
import edu.torrirex.ai.logic.Literal;
import edu.torrirex.ai.logic.Proposition;
import edu.torrirex.ai.logic.Term;
import edu.torrirex.ai.planning.Operator;
import edu.torrirex.ai.planning.Problem;
import edu.torrirex.ai.planning.Step;
import edu.torrirex.ai.planning.Utilities;
import edu.torrirex.ai.util.ImmutableArray;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.function.Consumer;

/**
 * A problem with every operator grounded over the objects, for searches through states.
 */
public class StateSpaceProblem extends Problem {

	/** Every step: each operator with each choice of objects for its parameters. */
	public final ImmutableArray<Step> steps;

	/** Every literal, positive and negated, of the initial state, the steps and the goal. */
	public final ImmutableArray<Literal> literals;

	/**
	 * Grounds a problem.
	 *
	 * @param problem the problem
	 */
	public StateSpaceProblem(Problem problem) {
		super(problem.name, problem.domain, problem.objects, problem.initial, problem.goal);
		ArrayList<Step> steps = new ArrayList<>();
		for (Operator operator : domain.operators)
			ground(operator, 0, Bindings.EMPTY, steps);
		this.steps = new ImmutableArray<>(steps.toArray(new Step[steps.size()]));
		LinkedHashSet<Literal> literals = new LinkedHashSet<>();
		Consumer<Literal> both = literal -> {
			literals.add(literal);
			literals.add(literal.negate());
		};
		initial.forEach(both);
		for (Step step : steps) {
			Utilities.forEachLiteral(step.precondition, both);
			Utilities.forEachLiteral(step.effect, both);
		}
		Utilities.forEachLiteral(goal, both);
		this.literals = new ImmutableArray<>(literals.toArray(new Literal[literals.size()]));
	}

	/** Adds the steps of an operator whose first parameters, up to bound, the bindings bind. */
	private void ground(Operator operator, int bound, Bindings bindings, ArrayList<Step> steps) {
		if (bound < operator.parameters.size()) {
			for (Constant object : objects)
				ground(operator, bound + 1, bindings.bind(operator.parameters.get(bound), object), steps);
			return;
		}
		Term[] arguments = new Term[bound];
		for (int i = 0; i < bound; i++)
			arguments[i] = bindings.get(operator.parameters.get(i));
		steps.add(new Step(operator.name, arguments, substitute(operator.precondition, bindings),
				substitute(operator.effect, bindings)));
	}

	private static Proposition substitute(Proposition proposition, Bindings bindings) {
		Literal[] literals = Utilities.toLiterals(proposition);
		for (int i = 0; i < literals.length; i++)
			literals[i] = literals[i].substitute(bindings);
		return new Conjunction(literals);
	}
}
