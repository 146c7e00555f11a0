/*
 * Runs best-first regression backward from the goal using a min-priority queue keyed by heuristic
 * value. For each popped node, every step is tried. A step is used when at least one of its
 * effects is in the node's goal and none of its negated effects is in what remains. The child goal
 * is the unachieved literals plus the step's preconditions. The popped node's plan is returned
 * once the problem accepts it as a solution, which is checked after its children are queued.
 */
package edu.torrirex.ai.planning.reg;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.logic.Conjunction;
import edu.torrirex.ai.logic.Literal;
import edu.torrirex.ai.planning.Plan;
import edu.torrirex.ai.planning.Step;
import edu.torrirex.ai.planning.Utilities;
import edu.torrirex.ai.planning.ss.BackwardHeuristic;
import edu.torrirex.ai.planning.ss.BackwardNode;
import edu.torrirex.ai.planning.ss.BackwardSearch;
import edu.torrirex.ai.planning.ss.StateSpaceProblem;
import edu.torrirex.ai.util.MinPriorityQueue;

import java.util.LinkedHashSet;
import java.util.Set;

public final class RegressionSearch extends BackwardSearch {
	
	private BackwardHeuristic heuristic;
	
	private final MinPriorityQueue frontier = new MinPriorityQueue();
	
	private final StepInfo[] stepInfos;
	
	/**
	 * Scratch set that is cleared and refilled for every step, so it holds one candidate goal at a
	 * time.
	 */
	private final Set goalSet = new LinkedHashSet();
	

	public RegressionSearch(
			StateSpaceProblem problem, SearchBudget budget, 
			BackwardHeuristic heuristic) {
		super(problem, budget);
		
		this.heuristic = heuristic;
		
		this.stepInfos = new StepInfo[problem.steps.size()];
		for (int i = 0; i < stepInfos.length; i++) {
			stepInfos[i] = new StepInfo(this, problem.steps.get(i));
		}
		
		// The root is queued with its own score so the first pop in solve has a node.
		frontier.push(root, heuristic.evaluate(root));
	}

	@Override
	public final Plan solve() {
		
		while (!frontier.isEmpty()) {
			BackwardNode node = (BackwardNode) frontier.pop();
			
			for (StepInfo info : stepInfos) {
				
				goalSet.clear();
				Utilities.forEachLiteral(node.goal, (literal) -> {
					goalSet.add(literal);
				});
				
				boolean relevant = false;
				for (Literal effect : info.effects) {
					// The remove call comes first so it runs for every effect even after relevant
					// is true. With goal {a,b} and effects {a,b}, both are removed, leaving an
					// empty remaining goal.
					relevant = goalSet.remove(effect) || relevant;
				}
				
				BackwardNode child = null;
				
				if (relevant) {
					// A step that would undo part of the remaining goal cannot be regressed through.
					boolean consistent = true;
					for (Literal negatedEffect : info.negatedEffects) {
						if (goalSet.contains(negatedEffect)) {
							consistent = false;
							break;
						}
					}
					
					if (consistent) {
						for (Literal prec : info.preconditions) {
							goalSet.add(prec);
						}
					
						child = node.expand(new Conjunction(goalSet), info.step);
					}
				}
				
				if (child != null) {
					double f = heuristic.evaluate(child);
					// An infinite estimate marks the child as a dead end, so it is never queued.
					if (f != Double.POSITIVE_INFINITY) {
						frontier.push(child, f);
					}
				}
			}
			
			if (problem.isSolution(node.plan)) {
				return node.plan;
			}
		}

		// Null means the frontier ran out without finding a plan the problem accepts.
		return null;
	}

}
