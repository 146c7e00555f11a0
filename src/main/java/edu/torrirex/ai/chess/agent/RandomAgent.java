/*
 * Picks a uniformly random legal move by collecting every successor of the shown state, so each
 * successor charges the state's budget once.
 */
package edu.torrirex.ai.chess.agent;

import edu.torrirex.ai.chess.Agent;
import edu.torrirex.ai.chess.state.State;

import java.util.ArrayList;
import java.util.Random;

/**
 * Chooses a random legal move.
 */
public class RandomAgent extends Agent {

    private final Random random = new Random();

    public RandomAgent() {
        super("Random");
    }

    @Override
    protected State chooseMove(State state) {
        ArrayList<State> moves = new ArrayList<>();
        for (State next : state.next()) {
            moves.add(next);
        }
        // Main asks for a move only while the outcome is null, and judge sets an outcome whenever
        // no legal move exists, so the list is never empty here.
        return moves.get(random.nextInt(moves.size()));
    }
}
