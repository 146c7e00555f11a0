package edu.torrirex.ai.planning.iw;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.planning.ss.ForwardPlanner;
import edu.torrirex.ai.planning.ss.ForwardSearch;
import edu.torrirex.ai.planning.ss.StateSpaceProblem;

/**
 * An iterated-width planner searches for a plan with {@linkplain
 * IteratedWidthSearch iterated-width search}. The planner attempts to find a
 * solution using IW(1), IW(2), IW(3), and so on until a solution is found.
 *
 * @see IteratedWidthSearch
 */
public class IteratedWidthPlanner extends ForwardPlanner
{
    /**
     * Constructs an iterated-width planner with the given name.
     *
     * @param name
     * the planner's name
     */
    private IteratedWidthPlanner(String name)
    {
        super(name);
    }

    /**
     * Constructs an iterated-width planner named {@code "IW"}.
     */
    public IteratedWidthPlanner()
    {
        this("IW");
    }

    @Override
    protected ForwardSearch makeForwardSearch(StateSpaceProblem problem, SearchBudget budget)
    {
        // Each problem gets its own search, and that search raises the width itself inside solve,
        // so the planner keeps no width of its own.
        return new IteratedWidthSearch(problem, budget);
    }
}
