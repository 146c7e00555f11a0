package edu.torrirex.ai.rl.dungeon;

import edu.torrirex.ai.rl.Transition;

/**
 * A transition in a Dungeon, with a message that tells what happened.
 */
public class DungeonTransition extends Transition {

    /**
     * The state reached, as a DungeonState (the same object as the
     * transition's state).
     */
    public final DungeonState state;

    /**
     * What happened.
     */
    private final String message;

    /**
     * Construction.
     *
     * @param state the state reached.
     * @param reward the reward earned.
     * @param message what happened.
     */
    DungeonTransition(DungeonState state, double reward, String message) {
        super(state, reward);
        this.state = state;
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
