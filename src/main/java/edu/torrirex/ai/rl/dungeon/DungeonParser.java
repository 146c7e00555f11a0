package edu.torrirex.ai.rl.dungeon;

import edu.torrirex.ai.rl.ProcessParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;

/**
 * Loads a Dungeon from an input stream.
 */
public class DungeonParser implements ProcessParser.Parser {

    @Override
    public Dungeon parse(String name, InputStream stream) throws IOException {

        try (ObjectInputStream in = new ObjectInputStream(stream)) {
            // The filter is installed before readObject, so classes outside the allowed set are
            // refused as the stream is read.
            in.setObjectInputFilter(DungeonParser::checkClass);
            return new Dungeon(name, (Tile[][]) in.readObject());
        } catch (Exception ex) {
            throw new IOException("Dungeon file is not formatted correctly.",
                    ex);
        }
    }

    /**
     * Restricts the classes read from a dungeon file to tiles, arrays of
     * tiles and the values they hold.
     *
     * @param info the filter information for the class being read.
     *
     * @return the filter status.
     */
    private static ObjectInputFilter.Status checkClass(
            ObjectInputFilter.FilterInfo info) {

        Class<?> type = info.serialClass();
        // No class means the call only checks limits such as depth. UNDECIDED leaves that to other
        // filters.
        if (type == null) {
            return ObjectInputFilter.Status.UNDECIDED;
        }
        // Arrays are judged by their element type, so Tile[][] passes as Tile.
        while (type.isArray()) {
            type = type.getComponentType();
        }
        // Primitives cover the numeric fields, and String covers the monster names.
        if (type.isPrimitive() || type == String.class
                || Tile.class.isAssignableFrom(type)) {
            return ObjectInputFilter.Status.ALLOWED;
        }
        return ObjectInputFilter.Status.REJECTED;
    }
}
