/*
 * Tests the dungeon reinforcement-learning environment. It covers a learner trained on a small
 * map, the parser that reads serialized maps, the reward and state change for each kind of tile,
 * and the Swing view that redraws and logs each move. map turns strings into tile grids, and each
 * test builds a Dungeon from one and drives it through transition, which returns the next state
 * and its reward. learnAndRun learns on one clone of a dungeon and scores the policy on another
 * clone.
 */
package edu.torrirex.ai.rl.dungeon;

import static edu.torrirex.ai.rl.dungeon.DungeonAction.DOWN;
import static edu.torrirex.ai.rl.dungeon.DungeonAction.LEFT;
import static edu.torrirex.ai.rl.dungeon.DungeonAction.RIGHT;
import static edu.torrirex.ai.rl.dungeon.DungeonAction.UP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.rl.Learner;
import edu.torrirex.ai.rl.Policy;
import edu.torrirex.ai.rl.State;
import edu.torrirex.ai.rl.StochasticProcess;
import edu.torrirex.ai.rl.Transition;
import edu.torrirex.ai.rl.learn.Balanced;
import edu.torrirex.ai.rl.learn.RandomLearner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DungeonTest {

    /** C chest (5 gold, always opens), R rat (2 gold, always slain), D dragon (always kills). */
    private static Tile[][] map(String... rows) {
        // Each string is a row: the string's index gives x and the character's index gives y, so x
        // is the row and y the column. Every row is sized by the first row's length.
        Tile[][] map = new Tile[rows.length][rows[0].length()];
        // Chests and monsters are numbered in reading order, and the state's tiles list is indexed
        // by that number. In the rules map the chest is 0 and the rat is 1.
        int index = 0;
        for (int x = 0; x < rows.length; x++) {
            for (int y = 0; y < rows[x].length(); y++) {
                switch (rows[x].charAt(y)) {
                    case 'W' -> map[x][y] = new Tile.Wall(x, y);
                    case 'E' -> map[x][y] = new Tile.Enterance(x, y);
                    case 'X' -> map[x][y] = new Tile.Exit(x, y);
                    case 'C' -> map[x][y] = new Tile.Chest(x, y, index++, 0, 5);
                    case 'R' -> map[x][y] = new Tile.Monster(x, y, index++, 0, 2,
                            Tile.RAT_NAME, Tile.ALIVE_RAT, Tile.DEAD_RAT);
                    case 'D' -> map[x][y] = new Tile.Monster(x, y, index++, 1, 9,
                            Tile.DRAGON_NAME, Tile.ALIVE_DRAGON, Tile.DEAD_DRAGON);
                    // Any other character, a space included, becomes an empty tile.
                    default -> map[x][y] = new Tile.Empty(x, y);
                }
            }
        }
        return map;
    }

    private static double learnAndRun(Learner learner, Dungeon dungeon) {
        // Learning runs on its own clone with a budget, and the scoring run then starts from a
        // separate clone.
        StochasticProcess process = dungeon.clone();
        process.budget = new SearchBudget(SearchBudget.INFINITE_OPERATIONS, 1000);
        Policy policy = learner.learn(process);
        StochasticProcess run = dungeon.clone();
        State state = run.initial;
        double total = 0;
        // The run stops at a terminal state or after 50 moves, so a policy that wanders still
        // ends.
        for (int i = 0; i < 50 && !state.isTerminal(); i++) {
            Transition transition = run.transition(state, policy.choose(state));
            total += transition.reward;
            state = transition.state;
        }
        return total;
    }

    @Test
    void qLearningEscapesWithTheGoldAndBeatsRandom() {
        Dungeon dungeon = new Dungeon("learn", map(
                "WWWWWW",
                "WE  CW",
                "W D  W",
                "W   XW",
                "WWWWWW"));
        // Only the exit pays: 5 gold minus 4 steps is the best run.
        assertEquals(1.0, learnAndRun(new Balanced(), dungeon));
        // The test expects a random learner to score below the best total of 1.0.
        assertTrue(learnAndRun(new RandomLearner(), dungeon) < 1.0);
    }

    @Test
    void parserReadsAWrittenDungeonAndRefusesOtherClasses() throws IOException {
        // A serialized tile grid is parsed, and the exit just right of the entrance ends the run
        // in one move.
        Dungeon dungeon = new DungeonParser().parse("read",
                new ByteArrayInputStream(serialize(map("WWWW", "WEXW", "WWWW"))));
        assertEquals("read", dungeon.name);
        DungeonTransition escape = dungeon.transition(dungeon.initial, RIGHT);
        // y is the column, so moving right from column 1 reaches column 2.
        assertEquals(2, escape.state.y);
        assertTrue(escape.state.terminal);
        // A serialized object that is not a tile grid must give an IOException.
        assertThrows(IOException.class, () -> new DungeonParser().parse("date",
                new ByteArrayInputStream(serialize(new Date()))));
    }

    private static byte[] serialize(Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream flushes it, so the byte array is complete only after the try block
        // ends.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        return bytes.toByteArray();
    }

    @Test
    void tilesRewardAndChangeTheState() {
        Dungeon dungeon = new Dungeon("rules", map(
                "WWWWW",
                "WCERW",
                "W DXW",
                "WWWWW"));
        DungeonState start = (DungeonState) dungeon.initial;

        // Up runs into a wall: the state is unchanged and the move costs 1.
        DungeonTransition bump = dungeon.transition(start, UP);
        assertEquals(start, bump.state);
        assertEquals(-1, bump.reward);

        // The chest is opened from beside it: the player stays at y 2, the move pays 0, and the 5
        // gold is recorded in tiles entry 0 instead of being paid out now.
        DungeonTransition loot = dungeon.transition(start, LEFT);
        assertEquals(0, loot.reward);
        assertEquals(2, loot.state.y);
        assertEquals(5, loot.state.tiles.get(0));
        // An opened chest blocks like a wall: reward -1 and no change of state.
        DungeonTransition again = dungeon.transition(loot.state, LEFT);
        assertEquals(-1, again.reward);
        assertEquals(loot.state, again.state);

        // The rat is fought by moving onto it: y becomes 3, the reward is 0, and its 2 gold is
        // recorded in tiles entry 1.
        DungeonTransition slay = dungeon.transition(loot.state, RIGHT);
        assertEquals(0, slay.reward);
        assertEquals(3, slay.state.y);
        assertEquals(2, slay.state.tiles.get(1));
        // Reaching the exit pays the gold carried, 5 + 2 = 7, and ends the run.
        DungeonTransition escape = dungeon.transition(slay.state, DOWN);
        assertEquals(7, escape.reward);
        assertTrue(escape.state.terminal);

        // The dragon kills without the player moving onto it: reward -1, a terminal state, and the
        // player still at x 1.
        DungeonTransition killed = dungeon.transition(loot.state, DOWN);
        assertEquals(-1, killed.reward);
        assertTrue(killed.state.terminal);
        assertEquals(1, killed.state.x);
        // A terminal state refuses any further move.
        assertThrows(IllegalStateException.class, () -> dungeon.transition(killed.state, UP));
    }

    @Test
    void windowDrawsEachMoveAndWritesItToTheTranscript() throws Exception {
        // The entrance has one empty tile to its right.
        Dungeon dungeon = new Dungeon("window", map("WWWW", "WE W", "WWWW"));
        DungeonGUI gui = dungeon.getGUI(0);
        JFrame frame = new JFrame();
        // invokeAndWait builds and sizes the frame on the Swing event thread and blocks until that
        // is done, so the GUI has its size before pixel paints it.
        SwingUtilities.invokeAndWait(() -> {
            frame.add(gui);
            frame.pack();
        });
        // This is the player's colour before the move. After the move right it must appear at
        // column 2 and no longer at column 1, with no call made on the GUI itself.
        int player = pixel(gui, 1, 1);
        dungeon.transition(dungeon.initial, RIGHT);
        assertEquals(player, pixel(gui, 1, 2));
        assertNotEquals(player, pixel(gui, 1, 1));
        // The transcript is the text area inside the GUI's second child, a scroll pane.
        JTextArea transcript = (JTextArea) ((JScrollPane) gui.getComponent(1)).getViewport().getView();
        assertEquals("> RIGHT\nYou take a step.\n", transcript.getText());
        // The frame is disposed on the event thread after the checks.
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /** The colour at the centre of a tile's drawn square. */
    private static int pixel(DungeonGUI gui, int x, int y) throws Exception {
        // Paints the whole GUI into an off-screen image on the event thread, then samples one
        // pixel from it.
        BufferedImage image = new BufferedImage(gui.getWidth(), gui.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> gui.paint(image.getGraphics()));
        // Tiles are drawn as 48-pixel squares, and the +24 reaches the centre. The column y sets
        // the image x and the row x sets the image y; for tile (1, 2) that is getRGB(120, 72).
        return image.getRGB(y * 48 + 24, x * 48 + 24);
    }
}
