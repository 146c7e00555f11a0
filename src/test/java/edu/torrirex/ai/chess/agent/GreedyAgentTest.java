/*
 * Checks that GreedyAgent captures material: after e4 d5 Qg4 the queen on g4 is free, and the
 * expected reply puts a bishop there.
 */
package edu.torrirex.ai.chess.agent;

import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.torrirex.ai.chess.state.Bishop;
import edu.torrirex.ai.chess.state.StateTest;

import org.junit.jupiter.api.Test;

public class GreedyAgentTest {

	@Test
	void takesAFreeQueen() {
		assertTrue(StateTest.at(new GreedyAgent().chooseMove(StateTest.play("e2e4", "d7d5", "d1g4")), "g4") instanceof Bishop);
	}
}
