package edu.torrirex.ai.chess.ex;

import edu.torrirex.ai.chess.Agent;
import edu.torrirex.ai.chess.Main;
import edu.torrirex.ai.chess.agent.BeginnerAgent;
import edu.torrirex.ai.chess.agent.GreedyAgent;
import edu.torrirex.ai.chess.agent.IntermediateAgent;
import edu.torrirex.ai.chess.agent.NoviceAgent;
import edu.torrirex.ai.chess.agent.RandomAgent;

import java.io.BufferedWriter;
import java.io.FileWriter;

/**
 * Pits sample agents against example agent.
 *
 */
public class Test {

	/**
	 * The agents to pit against example agent.
	 */
	public static final Agent[] AGENTS = {
		new ExampleAgent(), new RandomAgent(), new GreedyAgent(),
		new NoviceAgent(), new BeginnerAgent(), new IntermediateAgent(),
	};

	/**
	 * Plays the agents against each other and writes the results to
	 * results.html.
	 * 
	 * @param args Ignored.
	 */
	public static void main(String[] args) throws Exception {

		// play one match per ordered pair, each move limited to 500,000 operations and/or 5 minutes
		
		try (BufferedWriter output = new BufferedWriter(
			new FileWriter("results.html"))) {
			// One match per ordered pair of agents; each move is capped at 500,000 operations or
			// 300,000 ms (5 minutes). The writer is closed by try-with-resources after play
			// returns or throws.
			Main.play(AGENTS, 1, 500000, 300000L, output);
		}
		
	}

}
