package edu.torrirex.ai.rl.dungeon;

import edu.torrirex.ai.rl.Action;
import edu.torrirex.ai.rl.State;
import edu.torrirex.ai.rl.StochasticProcess;
import edu.torrirex.ai.util.ImmutableArray;

import java.io.IOException;
import java.util.Random;

/**
 * A stochastic model of a dungeon as an RL problem. A dungeon is a grid of
 * tiles, some containing adversaries and loot, that the player navigates with
 * the goal of leaving the dungeon. Tiles are unknown until the player has
 * tried to enter them.
 */
public class Dungeon extends StochasticProcess {

    /**
     * The dungeon map, rows, then columns.
     */
    private final Tile[][] map;

    /**
     * The RNG the dungeon uses. Seeded by the dungeon name.
     */
    private final Random random;

    /**
     * The map of things the player knows.
     */
    private final boolean[][] visibility;

    /**
     * The current dungeon state.
     */
    private DungeonState current;

    /**
     * The GUI, if any.
     */
    private DungeonGUI gui = null;

    /**
     * Construction.
     *
     * @param name the dungeon name
     * @param map the dungeon map
     * @param initial the initial state.
     */
    private Dungeon(String name, Tile[][] map, DungeonState initial) {

        super(name, initial, DungeonAction.ALL);

        this.map = map;
        // Seeding from the name gives every dungeon with the same name the same sequence of rolls.
        // A clone therefore replays the rolls of a freshly loaded dungeon.
        random = new Random(name.hashCode());

        // Sized from row 0, so the map must be non-empty and rectangular.
        visibility = new boolean[map.length][map[0].length];
        this.current = initial;
        // Only the entrance is visible at the start. With no entrance, px and py stay at -1 and
        // this index throws.
        visibility[current.x][current.y] = true;
    }

    /**
     * Package construction.
     *
     * @param name the dungeon name
     * @param map the dungeon map
     */
    Dungeon(String name, Tile[][] map) {
        this(name, map, initial(map));
    }

    /**
     * Computes the initial state of a map extracting the player's position and
     * building up the array of tiles.
     *
     * @param map the dungeon map.
     *
     * @return the initial state.
     */
    private static final DungeonState initial(Tile[][] map) {

        // These stay at -1 when the map has no entrance. If there are several entrances, the last
        // one scanned wins.
        int px = -1;
        int py = -1;
        int stateful = 0;

        for (int x = 0; x < map.length; x++) {
            for (int y = 0; y < map[0].length; y++) {
                // The count only sizes the state array. Each stateful tile's own index must be
                // unique and fall within 0 to count - 1.
                if (map[x][y] instanceof Tile.StatefulTile) {
                    stateful++;
                } else if (map[x][y] instanceof Tile.Enterance) {
                    px = x;
                    py = y;
                }
            }
        }

        Integer[] tiles = new Integer[stateful];
        for (int i = 0; i < tiles.length; i++) {
            // Zero means not yet dealt with, so every stateful tile starts untouched.
            tiles[i] = 0;
        }

        return new DungeonState(px, py, new ImmutableArray<>(tiles), false);
    }

    @Override
    public Dungeon clone() {
        // Starts over from the initial state with new visibility and a reseeded RNG. The current
        // state is not carried over.
        return new Dungeon(name, map);
    }

    @Override
    public DungeonTransition transition(State state, Action action) {

        // Cast the state and actions.
        DungeonState dstate = (DungeonState) state;
        DungeonAction daction = (DungeonAction) action;

        // Determine the new location.
        int x = dstate.x;
        int y = dstate.y;
        // The new position is not range-checked, so every move must land inside the map.
        switch (daction) {
            case UP:
                --x;
                break;
            case DOWN:
                ++x;
                break;
            case RIGHT:
                ++y;
                break;
            case LEFT:
                --y;
                break;
        }

        // You see where you are.
        visibility[x][y] = true;

        // Let the target tile decide the outcome.
        DungeonTransition result = map[x][y].moveTo(dstate, random);

        // Save the latest state and draw if there is a GUI.
        current = result.state;
        if (gui != null) {
            gui.update(daction, result);
        }

        return result;
    }

    @Override
    public DungeonGUI getGUI(int delay) {

        // Make a GUI if the Dungeon has never had a GUI or if the delay has
        // changed.
        if (gui == null || gui.delay != delay) {
            try {
                gui = new DungeonGUI(delay, this);
            } catch (IOException ex) {
                throw new RuntimeException(
                        "Failed to load " + getClass() + ".", ex);
            }
        }

        return gui;
    }

    /**
     * Returns the map's height.
     *
     * @return the map's height.
     */
    int getHeight() {
        return map.length;
    }

    /**
     * Returns the map's width.
     *
     * @return the map's width.
     */
    int getWidth() {
        return map[0].length;
    }

    /**
     * Returns the visible String representation of a tile.
     *
     * @param x the tile's x coordinate.
     * @param y the tile's y coordinate.
     *
     * @return the String representation of the tile if it has been observed,
     *         "?" otherwise.
     */
    String toString(int x, int y) {
        // x indexes rows and y indexes columns.
        return visibility[x][y] ? map[x][y].toString(current) : Tile.UNKNOWN;
    }
}
