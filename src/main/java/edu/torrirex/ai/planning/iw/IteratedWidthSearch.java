package edu.torrirex.ai.planning.iw;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.logic.HashState;
import edu.torrirex.ai.planning.Plan;
import edu.torrirex.ai.planning.Step;
import edu.torrirex.ai.planning.ss.ForwardNode;
import edu.torrirex.ai.planning.ss.ForwardSearch;
import edu.torrirex.ai.planning.ss.StateSpaceProblem;

/**
 * An iterated-width search grows a search tree by applying steps until a goal
 * state is found. Rather than using a heuristic to guide the search, {@code
 * IteratedWidthSearch} uses a series of {@linkplain NoveltyFrontier novelty
 * frontiers} of increasing width.
 *
 * @see IteratedWidthPlanner
 */
public final class IteratedWidthSearch extends ForwardSearch
{
    /**
     * Constructs an iterated-width search for the {@code problem} with the {@code
     * budget}.
     *
     * @param problem
     * the {@linkplain StateSpaceProblem search problem}
     *
     * @param budget
     * the {@linkplain SearchBudget search budget}
     */
    public IteratedWidthSearch(StateSpaceProblem problem, SearchBudget budget)
    {
        super(problem, budget);
    }

    @Override
    public final Plan solve()
    {
        // The loop has no bound. It is left only by returning a plan, or when a call that is given
        // the budget stops it.
        for (int width = 1; true; width++)
        {
            // Each width starts over from the root with a fresh frontier, so nodes and tuples from
            // lower widths do not carry over.
            NoveltyFrontier frontier = new NoveltyFrontier(root, width, budget);

            while (frontier.size() > 0)
            {
                ForwardNode node = frontier.pollNode();

                for (Step action : problem.steps)
                {
                    HashState state;

                    if (action.precondition.isTrue(node.state))
                    {
                        state = new HashState(node.state);
                        action.effect.makeTrue(state);
                        frontier.addIfNovel(node.expand(action, state));
                    }
                }

                // A node is tested for the goal only when it is polled, after its children have
                // been added. The root is tested here too, as the first node polled.
                if (problem.goal.isTrue(node.state))
                {
                    return node.plan;
                }
            }
        }
    }
}
