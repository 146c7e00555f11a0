package edu.torrirex.ai.planning.iw;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.logic.Conjunction;
import edu.torrirex.ai.logic.Literal;
import edu.torrirex.ai.logic.Proposition;
import edu.torrirex.ai.planning.ss.ForwardNode;
import edu.torrirex.ai.planning.ss.ForwardRoot;
import edu.torrirex.ai.util.ImmutableArray;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * A novelty frontier accepts a node only if it is novel: its state makes
 * true some combination of at most <i>w</i> literals that no previously
 * added node's state has made true. The width, <i>w</i>, limits the
 * size of the combinations considered for novelty.
 *
 * @see IteratedWidthSearch
 */
public final class NoveltyFrontier
{
    /**
     * Tuples no added node has made true yet. Each one is removed by the first node that makes it
     * true, so each tuple can make at most one node novel.
     */
    private final LinkedList pendingTuples = new LinkedList();
    private final Queue nodes = new ArrayDeque();

    /**
     * Constructs a novelty frontier starting at the {@code root} node with
     * width, {@code w}.
     *
     * @param root
     * the root node of the search
     *
     * @param w
     * the frontier's width
     *
     * @param budget
     * the {@linkplain SearchBudget search budget}
     */
    public NoveltyFrontier(ForwardRoot root, int w, SearchBudget budget)
    {
        // All sizes from 1 to w are listed, so a wider frontier also tracks the smaller tuples.
        for (int s = 1; s <= w; s++)
        {
            enumerateTuples(root.problem.literals, 0, new Literal[s], 0, budget);
        }

        // This must be after the tuples are enumerated.
        addIfNovel(root);
    }

    private final void enumerateTuples(ImmutableArray literals, int beginIndex, Literal[] tuple, int fill, SearchBudget budget)
    {
        if (fill == tuple.length)
        {
            // The array is reused by the recursion, so a conjunction gets a copy. For example,
            // literals p, not p and q with w = 2 give 3 single tuples plus {p, q} and {not p, q}.
            pendingTuples.add(tuple.length == 1 ? tuple[0] : new Conjunction(tuple.clone()));
            budget.checkTime();
        }
        else
        {
            for (int i = beginIndex; i < literals.size(); i++)
            {
                // Skip literals whose negation is already in the tuple.
                if (!containsLiteral(tuple, ((Literal) literals.get(i)).negate()))
                {
                    tuple[fill] = (Literal) literals.get(i);
                    // Starting at i + 1 keeps the list order, so each combination is built only
                    // once.
                    enumerateTuples(literals, i + 1, tuple, fill + 1, budget);
                    // containsLiteral scans the whole array, so a stale slot would wrongly block
                    // literals in later branches.
                    tuple[fill] = null;
                }
            }
        }
    }

    private final static boolean containsLiteral(Literal[] tuple, Literal requested)
    {
        for (Literal literal : tuple)
        {
            if (literal != null && literal.equals(requested))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the size of this novelty frontier.
     *
     * @return
     * the size
     */
    public final int size()
    {
        return nodes.size();
    }

    /**
     * Removes and returns the first node out of this novelty frontier's queue.
     *
     * @return
     * the first node
     */
    public final ForwardNode pollNode()
    {
        return (ForwardNode) nodes.poll();
    }

    /**
     * Adds the {@code node} if its state makes true any of the tuples not yet
     * made true by an earlier node; those tuples are then removed.
     *
     * @param node
     * the search node
     *
     * @return
     * {@code true} if the node was added to the novelty frontier
     */
    public final boolean addIfNovel(ForwardNode node)
    {
        boolean novel = false;

        // The loop does not stop at the first match, so every tuple this node makes true is used
        // up.
        for (Iterator i = pendingTuples.iterator(); i.hasNext();)
        {
            if (((Proposition) i.next()).isTrue(node.state))
            {
                novel = true;
                i.remove();
            }
        }

        // A node that makes no pending tuple true is dropped for good at this width.
        if (novel)
        {
            nodes.offer(node);
        }

        return novel;
    }
}
