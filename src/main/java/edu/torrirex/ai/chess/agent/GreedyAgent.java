/*
 * Chooses a move by a one-ply search: every successor of the given state is scored by the
 * evaluator, with White keeping the highest score and Black the lowest.
 */
package edu.torrirex.ai.chess.agent;

import edu.torrirex.ai.chess.Agent;
import edu.torrirex.ai.chess.search.Evaluated;
import edu.torrirex.ai.chess.search.Evaluator;
import edu.torrirex.ai.chess.state.Player;
import edu.torrirex.ai.chess.state.State;

import java.util.function.BiFunction;

public class GreedyAgent extends Agent
{
  private Evaluator heuristic;

  /**
   * Private, so callers get the default evaluator through the no-argument constructor.
   */
  private GreedyAgent(Evaluator heuristic)
  {
    super("Greedy");
    this.heuristic = heuristic;
  }

  public GreedyAgent()
  {
    this(Evaluator.DEFAULT);
  }

  protected State chooseMove(State state)
  {
    Evaluated best;
    BiFunction<Evaluated, Evaluated, Evaluated> combiner;

    // Each side starts from the extreme opposite to its goal.
    if(state.player==Player.WHITE)
    {
            best=Evaluated.MIN;
            combiner=(left, right)->Evaluated.maxOf(left,right);
    }
    else
    {
        best=Evaluated.MAX;
        combiner=(left,right)->Evaluated.minOf(left,right);
    }
    // Fold each successor state and its evaluation into the best pair found so far.
    for(State child : state.next())
    {
        best=combiner.apply(best,new Evaluated(child,heuristic.evaluate(child)));
    }
    // With no successors, the state of the untouched starting sentinel is returned.
    return best.state;
  }
}
