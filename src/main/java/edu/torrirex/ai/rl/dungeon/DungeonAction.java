package edu.torrirex.ai.rl.dungeon;

import edu.torrirex.ai.rl.Action;
import edu.torrirex.ai.util.ImmutableArray;

import java.io.Serializable;

/**
 * The Dungeon agent's actions.
 *
 */
public enum DungeonAction implements Serializable, Action {
    /**
     * Move up on the map.
     */
    UP,
    /**
     * Move down on the map.
     */
    DOWN,
    /**
     * Move right on the map.
     */
    RIGHT,
    /**
     * Move left on the map.
     */
    LEFT;

    /**
     * All Dungeon actions.
     */
    static final ImmutableArray<Action> ALL = new ImmutableArray<>(
            new Action[] { UP, DOWN, RIGHT, LEFT });
}
