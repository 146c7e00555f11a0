package edu.torrirex.ai.sat.solve;

import edu.torrirex.ai.sat.Assignment;
import edu.torrirex.ai.sat.Clause;
import edu.torrirex.ai.sat.Literal;
import edu.torrirex.ai.sat.Value;
import edu.torrirex.ai.sat.Variable;

import java.util.ArrayList;
import java.util.Random;
import java.util.function.Function;

/**
 * A local-search solver plugin that implements the WalkSAT algorithm.
 *
 * <p>
 * Each step chooses the variable to flip as follows:
 * </p>
 *
 * <pre>
 * begin
 *     choose a false clause uniformly at random
 *     if U(0,1) < probability
 *         choose any variable in the clause
 *     else
 *         for all variables in the clause
 *             flip the variable
 *             count false clauses
 *             flip the variable back
 *         choose a variable which minimizes the false clause count
 * end
 * </pre>
 *
 * <p>
 * In the above algorithm, {@code U(0,1)} is a uniformly random double in the
 * range [0,1) and {@code probability} is fixed at 0.25.
 * </p>
 *
 */
public class WalkSAT extends LocalSearchSolver {
    
    // Reused between calls so the lists are not rebuilt on every step
    private final ArrayList candidates = new ArrayList();
    private final ArrayList falseClauses = new ArrayList();
    /**
     * Initializes a new solver as specified in the javadoc of the superconstructor.
     *
     * @param   maxTries            {@inheritDoc}
     * @param   maxFlips            {@inheritDoc}
     * @param   noise               unused; the probability of choosing a random variable is always 0.25
     * @param   random              the random-number generator
     *
     */
    private WalkSAT(Function maxTries, Function maxFlips, double noise, Random random) {
        // The noise argument is ignored and 0.25 is always passed on.
        super("WalkSAT", maxTries, maxFlips, 0.25, random);
    }
    
    public WalkSAT() {
        // The fixed seed makes every run choose the same sequence of flips.
        this(unlimitedTries, quadraticFlips, 0.25, new Random(0));
    }

    /**
     * Chooses the next variable to flip from a randomly selected false clause.
     *
     * @param   assignment   the full assignment state
     * @return  the variable to flip
     */
    @Override
    protected final Variable pickVariable(Assignment assignment) {
        int bestScore = Integer.MAX_VALUE ;
        
        // The list is kept between calls, so it must be emptied first.
        falseClauses.clear();
        for(Clause c: assignment.problem.clauses)
          if(assignment.getValue(c) == Value.FALSE){
              falseClauses.add(c);
    }
        // At least one clause must be false here, since nextInt throws IllegalArgumentException
        // when the list is empty.
        Clause c = (Clause)falseClauses.get(random.nextInt(falseClauses.size()));
        
                // Pick a variable in the clause uniformly at random
                if(random.nextDouble() <noise){
                   return c.literals.get(random.nextInt(c.literals.size())).variable;
                }
                else{
                
                // Try each flip and keep the variables giving the fewest false clauses
                for(Literal l : c.literals){
                    flip(assignment, l.variable);
                    int score = assignment.countFalseClauses();
                    
                    if(score==bestScore){
                        // A variable that appears in two literals of the clause is added once per
                        // tie, so it is drawn more often.
                        candidates.add(l.variable);
                        
                    }if(score<bestScore){ 
                       // The first literal always lands here, because bestScore starts at
                       // Integer.MAX_VALUE, so entries left over from the previous call are
                       // dropped.
                       candidates.clear();
                       bestScore = assignment.countFalseClauses();
                        candidates.add(l.variable);
                    }
                    // The second flip undoes the first, so the assignment is unchanged when the
                    // method returns.
                    flip(assignment, l.variable);
                }
                
                return (Variable)candidates.get(random.nextInt(candidates.size()));
                }
    }
}
