package edu.torrirex.ai.planning.pg;

import edu.torrirex.ai.logic.Literal;
import edu.torrirex.ai.logic.State;
import edu.torrirex.ai.logic.Term;
import edu.torrirex.ai.planning.Step;
import edu.torrirex.ai.planning.Utilities;
import edu.torrirex.ai.planning.ss.StateSpaceProblem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * Graphplan's plan graph: levels of the literals that can hold and the steps that can be taken,
 * with the mutual exclusions between them when asked.
 */
public class PlanGraph {

	/** The problem. */
	public final StateSpaceProblem problem;

	/** The nodes of the goal's literals. */
	public final LiteralNode[] goals;

	private final boolean mutexes;

	private final LinkedHashMap<Literal, LiteralNode> literals = new LinkedHashMap<>();

	/** The step nodes: the problem's steps, then with persistence one no-op per literal. */
	private final ArrayList<StepNode> steps = new ArrayList<>();

	private final ArrayList<Level> levels = new ArrayList<>();

	/**
	 * Creates an empty plan graph.
	 *
	 * @param problem the problem
	 * @param mutexes whether to find the mutexes between nodes and leave out steps whose
	 *        preconditions are mutex
	 * @param persistence whether each literal has a no-op step that carries it to the next level
	 */
	public PlanGraph(StateSpaceProblem problem, boolean mutexes, boolean persistence) {
		this.problem = problem;
		this.mutexes = mutexes;
		for (Literal literal : problem.literals)
			literals.put(literal, new LiteralNode(literal));
		for (LiteralNode literal : literals.values())
			literal.negation = literals.get(literal.literal.negate());
		for (Step step : problem.steps)
			steps.add(new StepNode(step, false, nodes(Utilities.toLiterals(step.precondition)),
					nodes(Utilities.toLiterals(step.effect))));
		if (persistence)
			for (LiteralNode literal : literals.values())
				steps.add(new StepNode(new Step("persist " + literal.literal, new Term[0], literal.literal, literal.literal), true,
						new LiteralNode[] { literal }, new LiteralNode[] { literal }));
		for (StepNode step : steps)
			for (LiteralNode effect : step.effects)
				effect.producers.add(step);
		this.goals = nodes(Utilities.toLiterals(problem.goal));
	}

	private LiteralNode[] nodes(Literal[] literals) {
		LiteralNode[] nodes = new LiteralNode[literals.length];
		for (int i = 0; i < nodes.length; i++)
			nodes[i] = get(literals[i]);
		return nodes;
	}

	/**
	 * Returns the number of levels built.
	 *
	 * @return the number of levels
	 */
	public int size() {
		return levels.size();
	}

	/**
	 * Returns a level.
	 *
	 * @param number the level's number
	 * @return the level
	 */
	public Level getLevel(int number) {
		return levels.get(number);
	}

	/**
	 * Returns the node of a literal.
	 *
	 * @param literal the literal, one of the problem's
	 * @return its node
	 */
	public LiteralNode get(Literal literal) {
		return literals.get(literal);
	}

	/**
	 * Clears the graph down to one level: the literals true in a state.
	 *
	 * @param state the state
	 */
	public void initialize(State state) {
		for (LiteralNode literal : literals.values())
			literal.reset();
		for (StepNode step : steps)
			step.reset();
		levels.clear();
		ArrayList<LiteralNode> present = new ArrayList<>();
		for (LiteralNode literal : literals.values()) {
			if (literal.literal.isTrue(state)) {
				literal.level = 0;
				present.add(literal);
				// A state holds no literal with its negation, so nothing is mutex at level 0.
				if (mutexes)
					literal.mutexes.add(new HashSet<>());
			}
		}
		levels.add(new Level(0, present.toArray(new LiteralNode[present.size()]), new StepNode[0], null));
	}

	/**
	 * Adds a level: the steps whose preconditions are at the last level (and, with mutexes, not
	 * pairwise mutex there), and the literals of the last level with those steps' effects.
	 */
	public void extend() {
		Level previous = levels.get(levels.size() - 1);
		int number = previous.number + 1;
		ArrayList<StepNode> present = new ArrayList<>();
		for (StepNode step : steps) {
			if (step.exists(previous.number) || applicable(step, previous.number)) {
				if (step.level == -1)
					step.level = number;
				present.add(step);
			}
		}
		ArrayList<LiteralNode> literals = new ArrayList<>();
		for (LiteralNode literal : previous.literals)
			literals.add(literal);
		for (StepNode step : present) {
			for (LiteralNode effect : step.effects) {
				if (effect.level == -1) {
					effect.level = number;
					literals.add(effect);
				}
			}
		}
		if (mutexes) {
			for (StepNode step : present)
				step.mutexes.add(new HashSet<>());
			for (int i = 0; i < present.size(); i++)
				for (int j = i + 1; j < present.size(); j++)
					if (mutex(present.get(i), present.get(j), previous.number))
						setMutex(present.get(i), present.get(j), number);
			for (LiteralNode literal : literals)
				literal.mutexes.add(new HashSet<>());
			for (int i = 0; i < literals.size(); i++)
				for (int j = i + 1; j < literals.size(); j++)
					if (mutex(literals.get(i), literals.get(j), number))
						setMutex(literals.get(i), literals.get(j), number);
		}
		levels.add(new Level(number, literals.toArray(new LiteralNode[literals.size()]),
				present.toArray(new StepNode[present.size()]), previous));
	}

	/** Tells whether a step's preconditions are all at a level and, with mutexes, not mutex there. */
	private boolean applicable(StepNode step, int level) {
		for (LiteralNode precondition : step.preconditions) {
			if (!precondition.exists(level))
				return false;
			for (LiteralNode other : step.preconditions)
				if (precondition.mutex(other, level))
					return false;
		}
		return true;
	}

	/**
	 * Tells whether two steps are mutex: an effect of one negates an effect or a precondition of the
	 * other (inconsistent effects, interference), or their preconditions are mutex at the level
	 * before (competing needs).
	 */
	private static boolean mutex(StepNode a, StepNode b, int previous) {
		for (LiteralNode effect : a.effects)
			if (contains(b.effects, effect.negation) || contains(b.preconditions, effect.negation))
				return true;
		for (LiteralNode effect : b.effects)
			if (contains(a.preconditions, effect.negation))
				return true;
		for (LiteralNode p : a.preconditions)
			for (LiteralNode q : b.preconditions)
				if (p.mutex(q, previous))
					return true;
		return false;
	}

	/** Tells whether two literals are mutex: negations, or every pair of their producers is mutex. */
	private static boolean mutex(LiteralNode a, LiteralNode b, int level) {
		if (a.negation == b)
			return true;
		for (StepNode p : a.getProducers(level))
			for (StepNode q : b.getProducers(level))
				if (!p.mutex(q, level))
					return false;
		return true;
	}

	private static boolean contains(LiteralNode[] nodes, LiteralNode node) {
		for (LiteralNode n : nodes)
			if (n == node)
				return true;
		return false;
	}

	private static void setMutex(Node a, Node b, int level) {
		a.mutexes.get(level - a.level).add(b);
		b.mutexes.get(level - b.level).add(a);
	}

	/**
	 * Tells whether the last level repeats the one before: the same literals and, with mutexes, the
	 * same mutexes between them, so that further levels would not change.
	 *
	 * @return true when the graph has levelled off
	 */
	public boolean hasLeveledOff() {
		int n = levels.size();
		if (n < 2)
			return false;
		Level last = levels.get(n - 1), before = levels.get(n - 2);
		return last.literals.size() == before.literals.size()
				&& (!mutexes || countMutexes(last) == countMutexes(before));
	}

	private static int countMutexes(Level level) {
		int count = 0;
		for (LiteralNode literal : level.literals)
			count += literal.mutexes.get(level.number - literal.level).size();
		return count;
	}
}
