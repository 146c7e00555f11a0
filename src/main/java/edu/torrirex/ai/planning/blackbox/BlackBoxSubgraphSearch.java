package edu.torrirex.ai.planning.blackbox;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.sat.Assignment;
import edu.torrirex.ai.sat.Problem;
import edu.torrirex.ai.sat.Result;
import edu.torrirex.ai.sat.Solver;
import edu.torrirex.ai.sat.Value;
import edu.torrirex.ai.sat.Variable;
import edu.torrirex.ai.logic.AtomicProposition;
import edu.torrirex.ai.logic.Conjunction;
import edu.torrirex.ai.logic.Disjunction;
import edu.torrirex.ai.logic.Implication;
import edu.torrirex.ai.logic.Negation;
import edu.torrirex.ai.logic.Proposition;
import edu.torrirex.ai.planning.pg.Level;
import edu.torrirex.ai.planning.pg.LiteralNode;
import edu.torrirex.ai.planning.pg.Node;
import edu.torrirex.ai.planning.pg.NodeInstance;
import edu.torrirex.ai.planning.pg.PlanGraph;
import edu.torrirex.ai.planning.pg.StepNode;
import edu.torrirex.ai.planning.pg.Subgraph;
import edu.torrirex.ai.planning.pg.SubgraphSearch;
import edu.torrirex.ai.planning.pg.SubgraphSpaceNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/** Implements Graphplan's search for a subgraph as the SAT search of BlackBox. */
public final class BlackBoxSubgraphSearch extends SubgraphSearch {

	/** The satisfiability solver to use. */
	private final Solver solver;

	/** Constructs a BlackBox Graphplan extracting a plan by SAT reasoning.
	 *
	 *  @param g The planning graph to search
	 *  @param budget The maximum time available in the current search iteration
	 *  @param solver The satisfiability solver to use
	 */
	public BlackBoxSubgraphSearch(final PlanGraph g, final SearchBudget budget, final Solver solver) {
		super(g, budget, new Subgraph());
		this.solver = solver;
	}

	@Override
	protected final SubgraphSpaceNode findSubgraph() {
		// Maps each created proposition back to its node and level. Insertion order fixes the
		// order in which mutex pairs are checked.
		final LinkedHashMap<AtomicProposition, NodeInstance> nodes = new LinkedHashMap<AtomicProposition, NodeInstance>();
		final Problem formula = buildFormula(root.graph, nodes);
		final Result result = solver.solve(formula, root.budget);

		// If the solver fails or its plan does not solve the problem, null is returned.
		if(result.success) {
			final Subgraph subgraph = extractSubgraph(result.solution, nodes);

			// The solver's model is checked against the planning problem before the subgraph is
			// accepted.
			if(root.graph.problem.isSolution(subgraph.getPlan())) {
				return root.expand(subgraph);
			}
		}
		return null;
	}

	/** Builds the formula for the planning graph. Asserts each goal at the last
	 *  level, adds implications from each literal to the disjunction of its
	 *  producers, adds implications from each step to the conjunction of its
	 *  preconditions on the previous level, adds the mutex axioms for steps and
	 *  literals, and asserts each literal of the initial level.
	 *
	 *  @param g The planning graph
	 *  @param nodes Records the node instance for each proposition created
	 */
	private final Problem buildFormula(final PlanGraph g, final LinkedHashMap<AtomicProposition, NodeInstance> nodes) {
		final ArrayList<Proposition> clauses = new ArrayList<Proposition>();
		// For example, a graph of size 3 puts the goals at level 2.
		final int lastLevel = g.size() - 1;

		// assert each goal at the last level
		for(final LiteralNode goal : g.goals) {
			clauses.add(literalProposition(goal, lastLevel, nodes));
		}

		Level level = g.getLevel(lastLevel);

		// Level 0 is not processed here, because its literals are asserted as facts after the
		// mutex axioms.
		while(level.number > 0) {
			// The budget is checked once per level.
			budget.checkTime();

			// add implications from the literals to their producers
			for(final LiteralNode literal : level.literals) {
				final ArrayList<AtomicProposition> producers = new ArrayList<AtomicProposition>();

				for(final StepNode producer : literal.getProducers(level.number)) {
					producers.add(stepProposition(producer, level.number, nodes));
				}
				clauses.add(new Implication(literalProposition(literal, level.number, nodes), new Disjunction(producers)));
			}

			// add implications from the steps to their preconditions
			for(final StepNode step : level.steps) {
				final ArrayList<AtomicProposition> preconditions = new ArrayList<AtomicProposition>();

				for(final LiteralNode precondition : step.getPreconditions(level.number)) {
					// Preconditions refer to literals one level earlier. For example, a step at
					// level 2 needs its preconditions at level 1.
					preconditions.add(literalProposition(precondition, level.number - 1, nodes));
				}
				clauses.add(new Implication(stepProposition(step, level.number, nodes), new Conjunction(preconditions)));
			}

			// advance to the previous level
			level = level.previous;
		}

		// add the mutex axioms for steps and literals
		final NodeInstance[] mutexNodes = nodes.values().toArray(new NodeInstance[nodes.size()]);

		for(int i = 0; i < mutexNodes.length; ++i) {
			// Because j starts after i, each unordered pair is checked only once.
			for(int j = i + 1; j < mutexNodes.length; ++j) {
				final Node n1 = mutexNodes[i].node;
				final Node n2 = mutexNodes[j].node;

				if(n1.mutex(n2, mutexNodes[i].level)) {
					// Encodes not(n1 and n2), so two mutex nodes are never both true.
					clauses.add(new Negation(new Conjunction(new Proposition[] { proposition(n1, mutexNodes[i].level, nodes), proposition(n2, mutexNodes[i].level, nodes) })));
				}
			}
		}

		// assert each literal of the initial level
		for(final LiteralNode literal : g.getLevel(0).literals) {
			clauses.add(literalProposition(literal, 0, nodes));
		}
		// For example, a problem named "p" with lastLevel 3 gets the name "p_time3".
		return new Problem(root.graph.problem.name + "_time" + lastLevel, new Conjunction(clauses));
	}

	private final static AtomicProposition proposition(final Node node, final int level, final HashMap<AtomicProposition, NodeInstance> nodes) {
		if(node instanceof LiteralNode) {
			return literalProposition((LiteralNode)node, level, nodes);
		} else {
			return stepProposition((StepNode)node, level, nodes);
		}
	}

	private final static AtomicProposition literalProposition(final LiteralNode literal, final int level, final HashMap<AtomicProposition, NodeInstance> nodes) {
		// Each call puts an entry under this proposition, so a repeated literal and level replaces
		// the earlier entry.
		final AtomicProposition proposition = new AtomicProposition(toVariableName(literal.literal.toString(), level));

		nodes.put(proposition, new NodeInstance(literal, level));
		return proposition;
	}

	private final static AtomicProposition stepProposition(final StepNode step, final int level, final HashMap<AtomicProposition, NodeInstance> nodes) {
		final AtomicProposition proposition = new AtomicProposition(toVariableName(step.step.toString(), level));

		nodes.put(proposition, new NodeInstance(step, level));
		return proposition;
	}

	private final static String toVariableName(final String name, final int level) {
		// Parentheses become spaces, then each run of whitespace becomes one underscore. For
		// example, "(at a b)" at level 2 gives "at_a_b_2".
		return name.replaceAll("(\\(|\\))", " ").trim().replaceAll("\\s+", "_") + "_" + level;
	}

	private final Subgraph extractSubgraph(final Assignment assignment, final HashMap<AtomicProposition, NodeInstance> nodes) {
		// Starts from the root's subgraph, which the constructor creates empty.
		Subgraph subgraph = root.subgraph;

		for(final Variable variable : assignment.problem.variables) {
			if(assignment.getVariableValue(variable) == Value.TRUE) {
				final NodeInstance nodeInstance = nodes.get(variable.proposition);

				// Only true step variables are added to the subgraph; true literal variables are
				// ignored.
				if(nodeInstance.node instanceof StepNode) {
					subgraph = subgraph.add(nodeInstance);
				}
			}
		}
		return subgraph;
	}
}
