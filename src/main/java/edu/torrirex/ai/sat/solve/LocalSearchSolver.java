package edu.torrirex.ai.sat.solve;

import edu.torrirex.ai.sat.Assignment;
import edu.torrirex.ai.sat.Problem;
import edu.torrirex.ai.sat.Solver;
import edu.torrirex.ai.sat.Value;
import edu.torrirex.ai.sat.Variable;

import java.util.Random;
import java.util.function.Function;

/**
 * Superclass for local search algorithms. Subclasses must define a method for
 * selecting which variable to flip in the local search procedure during
 * solving runs.
 *
 * See the GSAT class, which implements pickVariable and passes its own
 * parameters to the constructor.
 */
public abstract class LocalSearchSolver extends Solver {

    /** A maximum tries configuration option that never stops trying. Default solver behavior. */
    public static final Function<Problem, Integer> unlimitedTries = problem -> Integer.MAX_VALUE;

    /** Limits flips to a quadratic of the number of variables in the problem. */
    public static final Function<Problem, Integer> quadraticFlips = problem -> 2 * problem.variables.size() * problem.variables.size();

    /** Maximum number of times to try a new random assignment. */
    private Function<Problem, Integer> maxTries;

    /** Maximum number of flips to make and examine during a search. */
    private Function<Problem, Integer> maxFlips;

    /** Probability in (0,1) of randomly flipping a variable in a single search iteration. */
    public final double noise;

    /** Source of randomness for selecting variables during search. */
    protected final Random random;

    /**
     * Creates a new solver that may perform noisy local search.
     *
     * @param name The solver name.
     * @param maxTries The maximum number of random starting assignments to try.
     * @param maxFlips The maximum number of times to flip variables during a search.
     * @param noise Probability in (0,1) of randomly flipping a variable in a single search iteration.
     * @param random The source of randomness for selecting variables during search.
     */
    public LocalSearchSolver(final String name, final Function<Problem, Integer> maxTries, final Function<Problem, Integer> maxFlips, final double noise, final Random random) {
        // The limit functions are stored rather than applied here, so the same solver can size its
        // limits to each problem it is given.
        super(name);
        this.maxTries = maxTries;
        this.maxFlips = maxFlips;
        this.noise = noise;
        this.random = random;
    }

    /**
     * On success the assignment is left holding the satisfying values; on failure it holds the
     * last searched assignment.
     */
    public boolean solve(final Assignment assignment) {
        // Immediately return a trivially satisfied or unsatisfied Boolean formula.
        if (assignment.problem.variables.size() == 0) {
            if (assignment.getValue() == Value.TRUE) {
                return true;
            }
            else {
                return false;
            }
        }

        // Otherwise, try different randomized starting assignments.
        final int tries = maxTries.apply(assignment.problem);
        // Limits are computed once per call; with quadraticFlips, 10 variables allow 2 * 10 * 10 =
        // 200 flips per try.
        final int flips = maxFlips.apply(assignment.problem);
        // With unlimitedTries this loop ends only on success or after Integer.MAX_VALUE tries.
        for (int t = 0; t < tries; ++t) {

            // Select a new random starting assignment.
            for (final Variable variable : assignment.problem.variables) {
                // Each variable is reassigned with equal chance of TRUE or FALSE, discarding all
                // state from the previous try.
                assignment.setValue(variable, random.nextBoolean() ? Value.TRUE : Value.FALSE);
            }

            // If the random assignment happens to satisfy the boolean formula, return.
            if (assignment.getValue() == Value.TRUE) {
                // Checking before any flip lets a lucky random start succeed without spending
                // flips.
                return true;
            }

            // Otherwise, flip variables until the flip limit is reached or the assignment is a satisfying assignment.
            for (int f = 0; f < flips; ++f) {
                // Pick a variable to flip according to the specific local search method.
                final Variable variable = pickVariable(assignment);

                // Flip the variable.
                flip(assignment, variable);

                // If the assignment with the flipped variable is a satisfying assignment, then return.
                if (assignment.getValue() == Value.TRUE) {
                    return true;
                }
            }
        }

        // No satisfying assignment was found within the limits.
        return false;
    }

    /**
     * Picks a variable to flip according to the specific local search method.
     *
     * @param currentAssignment The current assignment of variables.
     * @return the variable selected to flip during a local search step.
     */
    protected abstract Variable pickVariable(final Assignment currentAssignment);

    /**
     * Flips the Boolean value of the chosen variable.
     *
     * @param assignment The current assignment of variables that will be modified.
     * @param variable The variable for which to flip the value in the assignment.
     */
    protected static void flip(final Assignment assignment, final Variable variable) {
        // This is static and protected so subclasses can make and undo trial flips while scoring
        // candidates.
        assignment.setValue(variable, assignment.getValue(variable).negate());
    }

}
