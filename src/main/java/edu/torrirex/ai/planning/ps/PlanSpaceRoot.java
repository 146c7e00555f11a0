package edu.torrirex.ai.planning.ps;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.logic.Bindings;
import edu.torrirex.ai.logic.Literal;
import edu.torrirex.ai.planning.Problem;
import edu.torrirex.ai.planning.Utilities;
import edu.torrirex.ai.util.DirectedAcyclicGraph;
import edu.torrirex.ai.util.ImmutableList;

import java.util.ArrayList;

/**
 * The first partial plan of a search: a start step that makes the initial
 * atoms true, a finish step that needs the goal, start before finish, and an
 * open precondition for each literal of the goal.
 */
public class PlanSpaceRoot extends PlanSpaceNode {
	/** The problem being solved. */
	public final Problem problem;

	/** The budget that expanding nodes spends. */
	final SearchBudget budget;

	PlanSpaceRoot(Problem problem, SearchBudget budget) {
		this(problem, budget, new PartialStep(new Literal[0], initialAtoms(problem)), new PartialStep(Utilities.toLiterals(problem.goal), new Literal[0]));
	}

	private PlanSpaceRoot(Problem problem, SearchBudget budget, PartialStep start, PartialStep finish) {
		super(null, new ImmutableList<PartialStep>().add(start).add(finish), Bindings.EMPTY, new DirectedAcyclicGraph<PartialStep>().add(start, finish), new ImmutableList<>(), openPreconditions(finish));
		this.problem = problem;
		this.budget = budget;
	}

	private static Literal[] initialAtoms(Problem problem) {
		ArrayList<Literal> atoms = new ArrayList<>();
		problem.initial.forEach(atoms::add);
		return atoms.toArray(new Literal[atoms.size()]);
	}

	private static ImmutableList<Flaw> openPreconditions(PartialStep finish) {
		ImmutableList<Flaw> flaws = new ImmutableList<>();
		for (Literal precondition : finish.preconditions)
			flaws = flaws.add(new OpenPreconditionFlaw(finish, precondition));
		return flaws;
	}
}
