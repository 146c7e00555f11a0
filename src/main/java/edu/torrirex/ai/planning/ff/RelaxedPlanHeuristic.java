/*
 * Estimates a state's distance to the goal. It grows a planning graph from the state until every
 * goal literal appears or the graph levels off, then walks back from the goals and counts the
 * distinct supporting steps. The goal must be one literal or a conjunction of literals. Both
 * fields are reset on every call, so an instance evaluates only one state at a time.
 */
package edu.torrirex.ai.planning.ff;

import edu.torrirex.ai.logic.Conjunction;
import edu.torrirex.ai.logic.Literal;
import edu.torrirex.ai.logic.Proposition;
import edu.torrirex.ai.logic.State;
import edu.torrirex.ai.planning.pg.LiteralNode;
import edu.torrirex.ai.planning.pg.PlanGraph;
import edu.torrirex.ai.planning.pg.StepNode;
import edu.torrirex.ai.planning.ss.StateSpaceHeuristic;
import edu.torrirex.ai.planning.ss.StateSpaceProblem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public final class RelaxedPlanHeuristic implements StateSpaceHeuristic {

    private PlanGraph planGraph;

    private final Collection goalNodes = new ArrayList();

    private final HashSet relaxedSteps = new HashSet();

    public RelaxedPlanHeuristic(StateSpaceProblem problem) {
        super();
        planGraph = new PlanGraph(problem, false, false);
    }

    public final double evaluate(StateSpaceProblem problem, State state, Proposition ignore) {
        goalNodes.clear();
        if (problem.goal instanceof Literal) {
            goalNodes.add(planGraph.get((Literal) problem.goal));
        } else {
            for (Iterator i = ((Conjunction) problem.goal).arguments.iterator(); i.hasNext();) {
                goalNodes.add(planGraph.get((Literal) i.next()));
            }
        }

        planGraph.initialize(state);
        while (!goalsReached() && !planGraph.hasLeveledOff()) planGraph.extend();
        // If the graph levels off while a goal literal is still missing, the state scores as
        // unreachable.
        if (!goalsReached()) return Double.POSITIVE_INFINITY;

        // The estimate is the number of distinct steps in the relaxed plan.
        relaxedSteps.clear();
        for (Iterator i = goalNodes.iterator(); i.hasNext();) {
            addSupportingSteps((LiteralNode) i.next());
        }

        return relaxedSteps.size();
    }

    private final boolean goalsReached() {
        for (Iterator i = goalNodes.iterator(); i.hasNext();) {
            // A level of -1 marks a literal the graph has not reached.
            if (((LiteralNode) i.next()).getLevel() == -1) return false;
        }

        return true;
    }

    private final void addSupportingSteps(LiteralNode goal) {
        // A literal present at level 0 already holds in the state and needs no supporting step.
        if (goal.exists(0)) return;

        // Pick the earliest producer, unless one is already in the relaxed plan.
        int level = goal.getLevel();
        StepNode best = null;
        for (Iterator i = goal.getProducers(level).iterator();i.hasNext();) {
            StepNode producer = (StepNode) i.next();
            if (relaxedSteps.contains(producer.step)) return;
            // For example, if the producers first appear at levels 2, 0 and 1, the one at level 0
            // is chosen; on a tie the first one listed is kept.
            if (best == null || producer.getLevel() < best.getLevel()) best = producer;
        }

        relaxedSteps.add(best.step);
        // Recursing on the chosen step's preconditions at the goal's level supports them as well.
        // Because the set holds each step once, a step shared by several goals is counted once.
        for (Iterator i = best.getPreconditions(level).iterator(); i.hasNext();) {
            addSupportingSteps((LiteralNode) i.next());
        }
    }

}
