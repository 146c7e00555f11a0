package edu.torrirex.ai.sat.solve;

import edu.torrirex.ai.sat.Assignment;
import edu.torrirex.ai.sat.Problem;
import edu.torrirex.ai.sat.Variable;

import java.util.ArrayList;
import java.util.Random;
import java.util.function.Function;

/**
 * Uses a local search for a satisfying assignment by flipping the variables
 * that leave the fewest unsatisfied clauses, with occasional random flips.
 */
public class GSAT extends LocalSearchSolver {

    /** A holder of the best variables at each iteration, retained to avoid repeated memory allocations. */
    private final ArrayList<Variable> bestVariables = new ArrayList<>();

    /**
     * Creates a new solver that may perform noisy local search.
     *
     * @param maxTries The maximum number of random starting assignments to try.
     * @param maxFlips The maximum number of times to flip variables during a search.
     * @param noise Requested noise; the solver always uses a noise of 0.25.
     * @param random The source of randomness for selecting variables during search.
     */
    private GSAT(final Function<Problem, Integer> maxTries, final Function<Problem, Integer> maxFlips, final double noise, final Random random) {
        // The noise argument is not passed on; the superclass always receives 0.25, so every
        // instance uses the same noise whatever the caller asks for.
        super("GSAT", maxTries, maxFlips, 0.25, random);
    }

    /**
     * Creates a new solver with a fixed random seed.
     */
    public GSAT() {
        // A fixed seed of 0 makes repeated runs on the same problem pick the same starting
        // assignments and flips.
        this(unlimitedTries, quadraticFlips, 0.25, new Random(0));
    }

    @Override
    protected final Variable pickVariable(final Assignment currentAssignment) {
        // With probability noise, return a random variable.
        if (random.nextDouble() < noise) {
            // The variable list is never empty here, because solve returns before searching when a
            // problem has no variables.
            return currentAssignment.problem.variables.get(random.nextInt(currentAssignment.problem.variables.size()));
        }

        // Otherwise, find the lowest number of false clauses resulting from flipping each variable. Then return one of the variables with the lowest number of false clauses at random.
        //  bestValue is the lowest number of false clauses and bestVariables holds all the variables that result in the lowest number of false clauses.
        int bestValue = Integer.MAX_VALUE;
        for (final Variable variable : currentAssignment.problem.variables) {
            // Each candidate is scored by flipping it, counting false clauses, then flipping it
            // back.
            super.flip(currentAssignment, variable);
            if (currentAssignment.countFalseClauses() == bestValue) {
                bestVariables.add(variable);
            }
            else if (currentAssignment.countFalseClauses() < bestValue) {
                // The first variable always takes this branch because bestValue starts at
                // Integer.MAX_VALUE, so entries left from the previous call are discarded.
                bestVariables.clear();
                bestVariables.add(variable);
                bestValue = currentAssignment.countFalseClauses();
            }
            // Undoing the trial flip leaves the assignment as it was on entry, so the caller's
            // single flip is the only change.
            super.flip(currentAssignment, variable);
        }

        // Pick a random variable from among the variables tying for the lowest number of false clauses.
        return bestVariables.get(random.nextInt(bestVariables.size()));
    }

}
