package edu.torrirex.ai.rl.dungeon;

import edu.torrirex.ai.Settings;
import edu.torrirex.ai.rl.Action;
import edu.torrirex.ai.rl.ProcessPanel;
import edu.torrirex.ai.rl.Transition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A GUI for the Dungeon problem. Loads a sprite sheet for the Tiles and draws
 * the map and transcript in response to actions.
 */
public class DungeonGUI extends ProcessPanel {

    private static final long serialVersionUID = Settings.VERSION_UID;

    /**
     * Number of pixels wide of one tile.
     */
    private static final int SPRITE_WIDTH = 24;

    /**
     * Number of pixels high of one tile.
     */
    private static final int SPRITE_HEIGHT = 24;

    /**
     * Number of times normal size to draw.
     */
    private static final int ZOOM = 2;

    /**
     * A mapping of Tiles to sprites.
     */
    private static final HashMap<String, BufferedImage> SPRITES = new HashMap<>();

    /**
     * The dungeon.
     */
    private final Dungeon dungeon;

    /**
     * Action/result log.
     */
    private final JTextArea transcript = new JTextArea();

    /**
     * Construction. Loads the sprites sheet in the first call.
     *
     * @param delay the GUI delay.
     * @param dungeon the dungeon.
     *
     * @throws IOException if there is an error loading the sprite sheet.
     */
    DungeonGUI(int delay, Dungeon dungeon) throws IOException {

        // Field initializers run right after this call, so dungeonPanel and scroll exist before
        // the layout code below uses them.
        super(delay);

        setLayout(new BorderLayout());

        // Keep the dungeon.
        this.dungeon = dungeon;

        // Load the sprites if this is the first one.
        if (SPRITES.size() == 0) {

            // Load tile sprite; reading from the URL closes the stream it opens.
            BufferedImage tiles = ImageIO.read(
                    DungeonGUI.class.getResource("sprites.png"));

            // Hash them.
            String[] keys = new String[] { Tile.UNKNOWN, Tile.ENTERANCE,
                    Tile.EXIT, Tile.EMPTY, Tile.WALL, Tile.ALIVE_RAT,
                    Tile.ALIVE_GOBLIN, Tile.ALIVE_DRAGON, Tile.CLOSED_CHEST,
                    Tile.OPEN_CHEST, Tile.ALIVE_PLAYER, Tile.DEAD_PLAYER };
            for (int i = 0; i < keys.length; i++) {
                SPRITES.put(keys[i], tiles.getSubimage(i * SPRITE_WIDTH, 0,
                        SPRITE_WIDTH, SPRITE_HEIGHT));
            }

            // Dead monsters share the dead player's sprite.
            SPRITES.put(Tile.DEAD_RAT, SPRITES.get(Tile.DEAD_PLAYER));
            SPRITES.put(Tile.DEAD_GOBLIN, SPRITES.get(Tile.DEAD_PLAYER));
            SPRITES.put(Tile.DEAD_DRAGON, SPRITES.get(Tile.DEAD_PLAYER));
        }

        // Layout.
        add(dungeonPanel, BorderLayout.CENTER);
        transcript.setFont(new Font("monospaced", Font.BOLD, 14));
        transcript.setBorder(null);
        transcript.setColumns(40);
        transcript.setLineWrap(true);
        transcript.setWrapStyleWord(true);
        transcript.setBackground(Color.white);
        transcript.setForeground(Color.black);
        transcript.setEditable(false);
        scroll.setBorder(null);
        add(scroll, BorderLayout.EAST);
    }

    @Override
    protected void doUpdate(Action action, Transition result) {

        // Append the transition to the transcript.
        transcript.append("> " + action + "\n" + result.toString() + "\n");
        // Moves the caret to the end so the pane scrolls to the newest line. The append guarantees
        // the length is at least 1.
        transcript.setCaretPosition(transcript.getDocument().getLength() - 1);

        repaint();
    }

    /**
     * The graphics of the dungeon map.
     */
    private final JPanel dungeonPanel = new JPanel() {

        private static final long serialVersionUID = 1L;

        @Override
        public Dimension getPreferredSize() {
            // Columns set the width and rows the height. For example, 10 columns give 10 * 24 * 2
            // = 480 pixels.
            return new Dimension(dungeon.getWidth() * SPRITE_WIDTH * ZOOM,
                    dungeon.getHeight() * SPRITE_HEIGHT * ZOOM);
        }

        @Override
        public Dimension getMinimumSize() {
            return getPreferredSize();
        }

        @Override
        public Dimension getMaximumSize() {
            return getPreferredSize();
        }

        @Override
        public void paintComponent(Graphics g) {

            super.paintComponent(g);
            Graphics2D g2d = (Graphics2D) g;
            // x walks rows and sets the vertical offset; y walks columns and sets the horizontal
            // one.
            for (int x = 0; x < dungeon.getHeight(); x++) {
                for (int y = 0; y < dungeon.getWidth(); y++) {
                    BufferedImage sprite = SPRITES
                            .get(dungeon.toString(x, y));
                    g2d.drawImage(sprite, y * SPRITE_WIDTH * ZOOM,
                            x * SPRITE_HEIGHT * ZOOM, SPRITE_WIDTH * ZOOM,
                            SPRITE_HEIGHT * ZOOM, null);
                }
            }
        }
    };

    /**
     * A scroll bar around the transcript.
     */
    private final JScrollPane scroll = new JScrollPane(transcript) {

        private static final long serialVersionUID = 1L;

        @Override
        public Dimension getPreferredSize() {
            // Keeps the transcript column exactly as tall as the map.
            return new Dimension(super.getPreferredSize().width,
                    dungeonPanel.getPreferredSize().height);
        }

        @Override
        public Dimension getMinimumSize() {
            return getPreferredSize();
        }

        @Override
        public Dimension getMaximumSize() {
            return getPreferredSize();
        }
    };
}
