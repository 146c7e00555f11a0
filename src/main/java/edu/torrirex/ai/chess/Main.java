package edu.torrirex.ai.chess;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.chess.state.Outcome;
import edu.torrirex.ai.chess.state.Player;
import edu.torrirex.ai.chess.state.State;

import java.io.IOException;
import java.io.Writer;

/**
 * Plays chess tournaments between agents.
 */
public final class Main {

	/**
	 * Plays every ordered pair of different agents against each other, the first as White, and
	 * writes an HTML page with each game and each agent's points (win 1, draw 1/2). Each turn
	 * the mover is shown a state carrying a fresh budget; returning anything but a successor of
	 * that state, or throwing, loses the game. Prints each game's result as it ends.
	 *
	 * @param agents the agents
	 * @param matches the number of games each ordered pair plays
	 * @param operations the operations allowed for each move, or
	 *     {@link SearchBudget#INFINITE_OPERATIONS}
	 * @param milliseconds the time allowed for each move, or {@link SearchBudget#INFINITE_TIME}
	 * @param output where the page is written
	 * @throws IOException if the page cannot be written
	 */
	public static void play(Agent[] agents, int matches, int operations, long milliseconds, Writer output) throws IOException {
		double[] points = new double[agents.length];
		output.write("<html><head><title>Chess results</title></head><body>\n<h1>Games</h1>\n<table border=\"1\">\n"
			+ "<tr><th>White</th><th>Black</th><th>Result</th><th>Turns</th><th>Note</th></tr>\n");
		for (int white = 0; white < agents.length; white++)
			for (int black = 0; black < agents.length; black++)
				for (int match = 0; match < matches && white != black; match++) {
					State state = new State();
					Outcome outcome = state.outcome;
					String note = "";
					while (outcome == null) {
						Agent mover = agents[state.player == Player.WHITE ? white : black];
						State shown = new State(state, new SearchBudget(operations, milliseconds));
						State move = null;
						try {
							move = mover.chooseMove(shown);
						} catch (Exception e) {
							note = mover + " threw " + e.getClass().getSimpleName();
						}
						if (move == null || move.previous != shown) {
							if (note.isEmpty())
								note = mover + " made an illegal move";
							outcome = state.player == Player.WHITE ? Outcome.BLACK_WINS : Outcome.WHITE_WINS;
						} else {
							state = move;
							outcome = state.outcome;
						}
					}
					String result = outcome == Outcome.WHITE_WINS ? "1-0" : outcome == Outcome.BLACK_WINS ? "0-1" : "1/2-1/2";
					points[white] += outcome == Outcome.WHITE_WINS ? 1 : outcome == Outcome.DRAW ? 0.5 : 0;
					points[black] += outcome == Outcome.BLACK_WINS ? 1 : outcome == Outcome.DRAW ? 0.5 : 0;
					System.out.println(agents[white] + " - " + agents[black] + ": " + result + " after " + state.turn + " turns"
						+ (note.isEmpty() ? "" : " (" + note + ")"));
					output.write("<tr><td>" + agents[white] + "</td><td>" + agents[black] + "</td><td>" + result + "</td><td>"
						+ state.turn + "</td><td>" + note + "</td></tr>\n");
				}
		output.write("</table>\n<h1>Points</h1>\n<table border=\"1\">\n<tr><th>Agent</th><th>Points</th></tr>\n");
		for (int i = 0; i < agents.length; i++)
			output.write("<tr><td>" + agents[i] + "</td><td>" + points[i] + "</td></tr>\n");
		output.write("</table>\n</body></html>\n");
	}
}
