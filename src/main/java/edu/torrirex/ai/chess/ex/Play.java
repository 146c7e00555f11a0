package edu.torrirex.ai.chess.ex;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.chess.Agent;
import edu.torrirex.ai.chess.Main;
import edu.torrirex.ai.chess.agent.HumanAgent;

import java.io.Writer;

/**
 * Lets a person play the example agent in a window, once with each colour.
 *
 */
public class Play {

	/**
	 * Plays a person against example agent and prints the results. Both sides have an unlimited
	 * budget, so the person has all the time needed.
	 * 
	 * @param args Ignored.
	 */
	public static void main(String[] args) throws Exception {

		Main.play(new Agent[] { new HumanAgent(), new ExampleAgent() }, 1,
			SearchBudget.INFINITE_OPERATIONS, SearchBudget.INFINITE_TIME, Writer.nullWriter());

	}

}
