package edu.torrirex.ai.rl.dungeon;

import edu.torrirex.ai.Settings;
import edu.torrirex.ai.rl.State;
import edu.torrirex.ai.util.ImmutableArray;

import java.io.Serializable;

/**
 * The Dungeon state representation. Includes location, loot, etc..
 *
 */
public class DungeonState implements Serializable, State {

    private static final long serialVersionUID = Settings.VERSION_UID;

    /**
     * The player's x position on the map.
     */
    public final int x;

    /**
     * The player's y position on the map.
     */
    public final int y;

    /**
     * The list of tiles represented by a zero if the player hasn't yet dealt
     * with the tile/adversary there, or greater than 0 if the player has
     * successfully dealt with that tile. This list does not keep track of
     * adversaries the player has failed to deal with because that results in a
     * terminal state.
     */
    public final ImmutableArray<Integer> tiles;

    /**
     * Whether or not the state is terminal.
     */
    public final boolean terminal;

    /**
     * Construction.
     *
     * @param x the player's x coordinate.
     * @param y the player's y coordinate.
     * @param tiles success values of all stateful tiles.
     * @param terminal if the state is terminal.
     */
    DungeonState(int x, int y, ImmutableArray<Integer> tiles, boolean terminal) {

        this.x = x;
        this.y = y;
        // Each entry is the gold looted from that tile, which Exit sums into the final reward.
        this.tiles = tiles;
        this.terminal = terminal;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof DungeonState) {
            DungeonState otherState = (DungeonState) other;
            // Terminal is part of identity, so a dead and a living player on the same tile are
            // different states.
            return x == otherState.x && y == otherState.y
                    && tiles.equals(otherState.tiles)
                    && terminal == otherState.terminal;
        }
        return false;
    }

    @Override
    public int hashCode() {

        // Combined as h * 31 + next. For example, x = 1 and y = 2 give 1 * 31 + 2 = 33; tiles and
        // terminal are folded in the same way.
        return hash(hash(hash(Integer.hashCode(x), Integer.hashCode(y)), tiles),
                terminal);
    }

    /**
     * Hashes an integer hash-code with another object.
     *
     * @param hashCode the current hash-code.
     * @param other the other object to hash with.
     *
     * @return the hash.
     */
    private static final int hash(int hashCode, Object other) {
        // Overflow simply wraps, which is acceptable for a hash.
        return hashCode * 31 + other.hashCode();
    }

    @Override
    public String toString() {

        String string = "[x=" + x + ", y=" + y;
        for (int i = 0; i < tiles.size(); i++) {
            string += ", t" + i + "=" + tiles.get(i);
        }
        return string + ", terminal=" + terminal + "]";
    }

    @Override
    public boolean isTerminal() {
        return terminal;
    }

    /**
     * Returns a new state with the player's coordinates changed.
     *
     * @param x the player's new x coordinate.
     * @param y the player's new y coordinate.
     *
     * @return a new state.
     */
    final DungeonState moveTo(int x, int y) {
        // The same tiles array is reused rather than copied.
        return new DungeonState(x, y, tiles, terminal);
    }

    /**
     * Returns a new state with one array value changed.
     *
     * @param index the index of the array in which to change the value.
     * @param value the new value for the tile at the index.
     *
     * @return a new state.
     */
    final DungeonState set(int index, int value) {

        Integer[] array = new Integer[tiles.size()];
        for (int i = 0; i < array.length; i++) {
            // If index is out of range, nothing changes and the result equals this state.
            array[i] = i == index ? value : tiles.get(i);
        }
        return new DungeonState(x, y, new ImmutableArray<>(array), terminal);
    }

    /**
     * Returns a new state with the terminal flag set.
     *
     * @return a new state.
     */
    final DungeonState terminal() {
        // Position is kept, so a player killed by a monster stays on the tile they attacked from.
        return new DungeonState(x, y, tiles, true);
    }
}
