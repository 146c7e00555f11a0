package edu.torrirex.ai.chess.agent;

import edu.torrirex.ai.chess.a.Agent;
import edu.torrirex.ai.chess.a.Level;

/**
 * Fixed Beginner preset; all behavior comes from the Agent superclass.
 */
public class BeginnerAgent extends Agent {

	public BeginnerAgent() {
		super("Beginner", Level.BEGINNER, 2, false);
	}

}
