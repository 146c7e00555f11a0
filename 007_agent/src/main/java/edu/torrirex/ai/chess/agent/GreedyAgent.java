package edu.torrirex.ai.chess.agent;

import edu.torrirex.ai.chess.Agent;
import edu.torrirex.ai.chess.a.b;
import edu.torrirex.ai.chess.a.c;
import edu.torrirex.ai.chess.state.Player;
import edu.torrirex.ai.chess.state.State;

import java.util.function.BiFunction;

public class GreedyAgent extends Agent
{
  private c heuristic;

  private GreedyAgent(c heuristic)
  {
    super("Greedy");
    this.heuristic = heuristic;
  }

  public GreedyAgent()
  {
    this(c.a);
  }

  protected State chooseMove(State state)
  {
    b best;
    BiFunction<b, b, b> combiner;

    // The seed and combiner depend on whose turn it is; the loop below is the same for both sides.
    if(state.player==Player.WHITE)
    {
            best=b.b;
            combiner=(left, right)->b.a(left,right);
    }
    else
    {
        best=b.a;
        combiner=(left,right)->b.b(left,right);
    }
    // Fold each successor state and its evaluation into the best pair found so far.
    for(State child : (Iterable<State>)(Iterable)state.next())
    {
        b temp=new b(child,heuristic.a(child));
        best=combiner.apply(best,temp);
    }
    // If state has no successors, the loop never runs and the seed's state is returned.
    return best.c;
  }
}
