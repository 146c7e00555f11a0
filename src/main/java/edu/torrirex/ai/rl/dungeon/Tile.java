package edu.torrirex.ai.rl.dungeon;

import edu.torrirex.ai.Settings;

import java.io.Serializable;
import java.util.Random;

/**
 * A map tile upon which the player might land.
 */
abstract class Tile implements Serializable {

    private static final long serialVersionUID = Settings.VERSION_UID;

    /**
     * Unknown Dungeon object string.
     */
    static final String UNKNOWN = "?";

    /**
     * Enterance string.
     */
    static final String ENTERANCE = "E";

    /**
     * Exit string.
     */
    static final String EXIT = "X";

    /**
     * Empty string.
     */
    static final String EMPTY = " ";

    /**
     * Wall string.
     */
    static final String WALL = "W";

    /**
     * Rat name.
     */
    static final String RAT_NAME = "rat";

    /**
     * Rat string.
     */
    static final String ALIVE_RAT = "R";

    /**
     * Dead rat string.
     */
    static final String DEAD_RAT = "r";

    /**
     * Goblin name.
     */
    static final String GOBLIN_NAME = "goblin";

    /**
     * Goblin string.
     */
    static final String ALIVE_GOBLIN = "G";

    /**
     * Dead goblin string.
     */
    static final String DEAD_GOBLIN = "g";

    /**
     * Dragon name.
     */
    static final String DRAGON_NAME = "dragon";

    /**
     * Dragon string.
     */
    static final String ALIVE_DRAGON = "D";

    /**
     * Dead dragon string.
     */
    static final String DEAD_DRAGON = "d";

    /**
     * Closed chest string.
     */
    static final String CLOSED_CHEST = "C";

    /**
     * Open chest string.
     */
    static final String OPEN_CHEST = "c";

    /**
     * Alive player string.
     */
    static final String ALIVE_PLAYER = "P";

    /**
     * Dead player string.
     */
    static final String DEAD_PLAYER = "p";

    /**
     * This tile's x position on the map.
     */
    final int x;

    /**
     * This tile's y position on the map.
     */
    final int y;

    /**
     * Construction.
     *
     * @param x the x position of the tile on the map.
     * @param y the y position of the tile on the map.
     */
    Tile(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * This state-free string is what an unvisited or untouched tile shows, and it is also a sprite
     * key.
     */
    @Override
    public abstract String toString();

    /**
     * Returns the representation of this tile in the given state.
     *
     * @param state the state to compute the String relative to.
     *
     * @return the String of this tile in the state.
     */
    String toString(DungeonState state) {
        // Walls use this default; the other tiles override it to show the player or a dealt-with
        // look.
        return toString();
    }

    /**
     * Transitions from a prior state to a new one by entering this tile.
     * Refuses to leave a terminal state.
     *
     * @param state the prior state.
     * @param random the RNG.
     *
     * @return the transition to the next state.
     */
    final DungeonTransition moveTo(DungeonState state, Random random) {

        // Every move passes through here, so nothing can change a state after the episode ends.
        if (state.terminal) {
            throw new IllegalStateException(
                    "Cannot transition past a terminal state.");
        }
        return move(state, random);
    }

    /**
     * Transitions from a prior state to a new one by entering this tile. This
     * is ultimately where the state is adjusted to the new location.
     *
     * @param state the prior state.
     * @param random the RNG.
     *
     * @return the transition to the next state.
     */
    abstract DungeonTransition move(DungeonState state, Random random);

    /**
     * Abstract class for tiles that are simply passable without affecting the
     * state.
     */
    private abstract static class Passable extends Tile {

        private static final long serialVersionUID = Settings.VERSION_UID;

        /**
         * Construction.
         *
         * @param x the x position of the tile on the map.
         * @param y the y position of the tile on the map.
         */
        Passable(int x, int y) {
            super(x, y);
        }

        /**
         * Returns the String of this tile whether or not the player is standing
         * on it.
         *
         * @param state the state to compute the String relative to.
         *
         * @return the String of this tile in the state.
         */
        @Override
        String toString(DungeonState state) {
            // The player is drawn on the passable tile they occupy, as a dead sprite once the
            // state is terminal.
            return state.x == x && state.y == y
                    ? state.terminal ? DEAD_PLAYER : ALIVE_PLAYER
                    : toString();
        }
    }

    /**
     * The entrance.
     */
    static final class Enterance extends Tile.Passable {

        private static final long serialVersionUID = Settings.VERSION_UID;

        /**
         * Construction.
         *
         * @param x the x position of the tile on the map.
         * @param y the y position of the tile on the map.
         */
        Enterance(int x, int y) {
            super(x, y);
        }

        @Override
        public String toString() {
            return ENTERANCE;
        }

        /**
         * Transitions from a prior state to a new one by entering this tile.
         * This is ultimately where the state is adjusted to the new location.
         *
         * @param state the prior state.
         * @param random the RNG.
         */
        @Override
        DungeonTransition move(DungeonState state, Random random) {
            // Each ordinary step costs 1.
            return new DungeonTransition(state.moveTo(x, y), -1,
                    "You take a step.");
        }
    }

    /**
     * The exit.
     */
    static final class Exit extends Tile.Passable {

        private static final long serialVersionUID = Settings.VERSION_UID;

        /**
         * Construction.
         *
         * @param x the x position of the tile on the map.
         * @param y the y position of the tile on the map.
         */
        Exit(int x, int y) {
            super(x, y);
        }

        @Override
        public String toString() {
            return EXIT;
        }

        @Override
        String toString(DungeonState state) {
            // Always shows a living player, even though reaching the exit makes the state
            // terminal.
            return state.x == x && state.y == y ? ALIVE_PLAYER : toString();
        }

        /**
         * Transitions from a prior state to a new one by entering this tile.
         * This is ultimately where the state is adjusted to the new location.
         *
         * @param state the prior state.
         * @param random the RNG.
         */
        @Override
        DungeonTransition move(DungeonState state, Random random) {

            // The reward is the sum of all gold looted. For example, a 5-gold chest and a 2-gold
            // rat give 7, printed as "7.0". No step cost is charged on this last move.
            double reward = 0;
            for (int value : state.tiles) {
                reward += value;
            }

            // The player moves first and the state is then marked terminal, so the final state
            // records the exit position.
            return new DungeonTransition(state.moveTo(x, y).terminal(), reward,
                    "You escape the dungeon with " + reward + " gold!");
        }
    }

    /**
     * An empty tile.
     */
    static final class Empty extends Tile.Passable {

        private static final long serialVersionUID = Settings.VERSION_UID;

        /**
         * Construction.
         *
         * @param x the x position of the tile on the map.
         * @param y the y position of the tile on the map.
         */
        Empty(int x, int y) {
            super(x, y);
        }

        @Override
        public String toString() {
            return EMPTY;
        }

        /**
         * Transitions from a prior state to a new one by entering this tile.
         * This is ultimately where the state is adjusted to the new location.
         *
         * @param state the prior state.
         * @param random the RNG.
         */
        @Override
        DungeonTransition move(DungeonState state, Random random) {
            return new DungeonTransition(state.moveTo(x, y), -1,
                    "You take a step.");
        }
    }

    /**
     * A wall. Cannot enter this tile.
     */
    static final class Wall extends Tile {

        private static final long serialVersionUID = Settings.VERSION_UID;

        /**
         * Construction.
         *
         * @param x the x position of the tile on the map.
         * @param y the y position of the tile on the map.
         */
        Wall(int x, int y) {
            super(x, y);
        }

        @Override
        public String toString() {
            return WALL;
        }

        /**
         * Transitions from a prior state to a new one by bumping into this
         * tile. The player stays where they were.
         *
         * @param state the prior state.
         * @param random the RNG.
         */
        @Override
        DungeonTransition move(DungeonState state, Random random) {
            // The state is returned unchanged, but bumping still costs 1.
            return new DungeonTransition(state, -1,
                    "You bump into a wall.");
        }
    }

    /**
     * A tile that maintains some state of whether or not the player has dealt
     * with it yet.
     */
    abstract static class StatefulTile extends Tile {

        private static final long serialVersionUID = Settings.VERSION_UID;

        /**
         * The index of this tile's state in the dungeon's state.
         */
        final int index;

        /**
         * Difficulty factor, the chance that the player fails to deal with
         * this tile.
         */
        final double difficulty;

        /**
         * The gold loot for defeating the adversary or opening the chest.
         */
        final int value;

        /**
         * Construction.
         *
         * @param x the x position of the tile on the map.
         * @param y the y position of the tile on the map.
         * @param index the index of this tiles state in the dungeon's tile list.
         * @param difficulty the difficulty parameter.
         * @param value the treasure received.
         */
        StatefulTile(int x, int y, int index, double difficulty, int value) {

            // Value should be above 0, because a stored 0 still reads as not yet dealt with and
            // the tile could be looted again.
            super(x, y);

            // Save values.
            this.index = index;
            this.difficulty = difficulty;
            this.value = value;
        }
    }

    /**
     * A monster tile, basically an adversary.
     */
    static final class Monster extends Tile.StatefulTile {

        private static final long serialVersionUID = Settings.VERSION_UID;

        /**
         * The name of the monster.
         */
        final String name;

        /**
         * The string for when the monster is alive.
         */
        final String alive;

        /**
         * The string for when the monster is dead.
         */
        final String dead;

        /**
         * Construction.
         *
         * @param x the x position of the tile on the map.
         * @param y the y position of the tile on the map.
         * @param index the index of this tiles state in the dungeon's tile list.
         * @param difficulty the difficulty parameter.
         * @param value the treasure received.
         * @param name the name of the monster.
         * @param alive the string for the alive monster.
         * @param dead the string for the dead monster.
         */
        Monster(int x, int y, int index, double difficulty, int value,
                String name, String alive, String dead) {

            super(x, y, index, difficulty, value);

            // Save values.
            this.name = name;
            this.alive = alive;
            this.dead = dead;
        }

        @Override
        public String toString() {
            return alive;
        }

        @Override
        String toString(DungeonState state) {
            // A monster shows as dead once its entry is above 0. A player killed there is drawn on
            // the previous tile instead.
            return state.x == x && state.y == y
                    ? state.terminal ? DEAD_PLAYER : ALIVE_PLAYER
                    : state.tiles.get(index) > 0 ? dead : alive;
        }

        /**
         * Transitions from a prior state to a new one by entering this tile.
         * This is ultimately where the state is adjusted to the new location.
         *
         * @param state the prior state.
         * @param random the RNG.
         */
        @Override
        DungeonTransition move(DungeonState state, Random random) {

            // A monster already slain is just a step costing 1.
            if (state.tiles.get(index) > 0) {
                return new DungeonTransition(state.moveTo(x, y), -1,
                        "You tread on the remains of the " + name + ".");
            } else if (random.nextDouble() >= difficulty) {
                // The fight pays 0 now. The gold is stored at this tile's index and paid only on
                // reaching the exit.
                return new DungeonTransition(state.moveTo(x, y).set(index,
                        value), 0,
                        "You slay the " + name + " and loot " + value
                                + " gold!");
            } else {
                // The position is not updated, so the episode ends on the tile the player attacked
                // from, with no gold paid.
                return new DungeonTransition(state.terminal(), -1,
                        "You are killed by the " + name + "!");
            }
        }
    }

    /**
     * A closed chest.
     */
    static final class Chest extends Tile.StatefulTile {

        private static final long serialVersionUID = Settings.VERSION_UID;

        /**
         * Construction.
         *
         * @param x the x position of the tile on the map.
         * @param y the y position of the tile on the map.
         * @param index the index of this tiles state in the dungeon's tile list.
         * @param difficulty the difficulty parameter.
         * @param value the treasure received.
         */
        Chest(int x, int y, int index, double difficulty, int value) {
            super(x, y, index, difficulty, value);
        }

        @Override
        public String toString() {
            return CLOSED_CHEST;
        }

        @Override
        String toString(DungeonState state) {
            // The player never stands on a chest, so it never shows the player.
            return state.tiles.get(index) > 0 ? OPEN_CHEST : CLOSED_CHEST;
        }

        /**
         * Transitions from a prior state to a new one by trying to open this
         * chest. The player stays where they were.
         *
         * @param state the prior state.
         * @param random the RNG.
         */
        @Override
        DungeonTransition move(DungeonState state, Random random) {

            if (state.tiles.get(index) > 0) {
                // Opening never moves the player; an already looted chest acts like a wall costing
                // 1.
                return new DungeonTransition(state, -1,
                        "You've already looted that chest.");
            } else if (random.nextDouble() >= difficulty) {
                // The loot is recorded while the player stays on the adjacent tile.
                return new DungeonTransition(state.set(index, value), 0,
                        "You pick the lock and find " + value + " gold inside!");
            } else {
                // A failed pick leaves the chest closed, so it can be retried, each attempt
                // costing 1.
                return new DungeonTransition(state, -1,
                        "You fail to pick the lock!");
            }
        }
    }
}
