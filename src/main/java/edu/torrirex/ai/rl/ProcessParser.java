package edu.torrirex.ai.rl;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the form of a reader of processes.
 */
public final class ProcessParser {

	/**
	 * Reads a {@link StochasticProcess} from a stream.
	 */
	public interface Parser {

		/**
		 * Reads a process.
		 *
		 * @param name the process's name
		 * @param stream the stream to read
		 * @return the process
		 * @throws IOException if the stream cannot be read or is malformed
		 */
		public StochasticProcess parse(String name, InputStream stream) throws IOException;
	}
}
