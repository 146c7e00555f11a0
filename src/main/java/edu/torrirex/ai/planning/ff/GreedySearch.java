/*
 * Runs greedy forward search. Each polled node is expanded by its applicable steps, and each child
 * is scored by the wrapped heuristic. The first child that scores below the best value seen so far
 * empties the queue and becomes the only node left. The superclass supplies the root, which is
 * queued at construction.
 */
package edu.torrirex.ai.planning.ff;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.logic.HashState;
import edu.torrirex.ai.planning.Plan;
import edu.torrirex.ai.planning.Step;
import edu.torrirex.ai.planning.ss.ForwardHeuristic;
import edu.torrirex.ai.planning.ss.ForwardNode;
import edu.torrirex.ai.planning.ss.ForwardSearch;
import edu.torrirex.ai.planning.ss.StateSpaceHeuristic;
import edu.torrirex.ai.planning.ss.StateSpaceProblem;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Queue;

public final class GreedySearch extends ForwardSearch {

    private ForwardHeuristic heuristic;

    /**
     * The queue is first-in first-out, so children that do not improve the score are explored in
     * the order they were generated.
     */
    private final Queue openQueue = new ArrayDeque();

    private GreedySearch(StateSpaceProblem problem, SearchBudget budget,
                         ForwardHeuristic heuristic) {
        super(problem, budget);
        this.heuristic = heuristic;
        this.openQueue.offer(root);
    }

    public GreedySearch(StateSpaceProblem problem, SearchBudget budget,
                        StateSpaceHeuristic heuristic) {
        this(problem, budget, new ForwardHeuristic(heuristic));
    }

    public final Plan solve() {
        double bestValue = Double.POSITIVE_INFINITY;
        while(!openQueue.isEmpty()) {
            ForwardNode parent = (ForwardNode) openQueue.poll();

            for (Iterator i = problem.steps.iterator(); i.hasNext();) {
                Step step = (Step) i.next();
                if (!step.precondition.isTrue(parent.state)) continue;

                HashState child = new HashState(parent.state);
                step.effect.makeTrue(child);

                ForwardNode node = parent.expand(step, child);
                double value = heuristic.evaluate(node);
                // An infinite score means the heuristic found the goal unreachable from this
                // child, so the child is dropped.
                if (value == Double.POSITIVE_INFINITY) continue;

                // A strictly better child replaces everything else in the queue.
                if (value < bestValue) {
                    openQueue.clear();
                    openQueue.offer(node);
                    bestValue = value;
                    // The break skips the parent's remaining steps. The best value is never
                    // raised, so later children must beat the lowest score seen in the whole
                    // search.
                    break;
                } else {
                    openQueue.offer(node);
                }
            }

            // The goal is tested on the parent only after its children are generated. A goal node
            // returns the plan that reached it.
            if (problem.goal.isTrue(parent.state)) return parent.plan;
        }

        return null;
    }

}
