/*
 * Exercises the tournament runner and one agent end to end. Main.play gets the agents, a writer
 * for an HTML page and three numbers, the second of which is the operations budget that the third
 * test's own comment names as 30. The first and third tests read the page it writes. The second
 * checks that NoviceAgent still returns a move when its budget runs out at once.
 */
package edu.torrirex.ai.chess;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.torrirex.ai.SearchBudget;

import edu.torrirex.ai.chess.agent.GreedyAgent;
import edu.torrirex.ai.chess.agent.NoviceAgent;
import edu.torrirex.ai.chess.ex.ExampleAgent;
import edu.torrirex.ai.chess.state.Player;
import edu.torrirex.ai.chess.state.State;

import java.io.IOException;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

public class MainTest {

	@Test
	void playsATournamentIntoAPage() throws IOException {
		StringWriter page = new StringWriter();
		// The (?s) flag lets each dot match line breaks, so the page must show Example against
		// Greedy, then Greedy against Example, each scored 1-0, 0-1 or 1/2-1/2, before a Points
		// heading.
		Main.play(new Agent[] { new ExampleAgent(), new GreedyAgent() }, 1, 1000, 10000, page);
		assertTrue(page.toString().matches("(?s).*<td>Example</td><td>Greedy</td><td>(1-0|0-1|1/2-1/2)</td>"
			+ ".*<td>Greedy</td><td>Example</td><td>(1-0|0-1|1/2-1/2)</td>.*<h1>Points</h1>.*"), page.toString());
	}

	@Test
	void alphaBetaMovesWhenItsBudgetEndsBeforeItsFirstPass() {
		State shown = new State(new State(), new SearchBudget(5, 10000));
		// The returned move's previous must be this very state, so even a 5-operation budget
		// yields a successor rather than nothing.
		assertSame(shown, ((Agent) new NoviceAgent()).chooseMove(shown).previous);
	}

	@Test
	void losesForAnIllegalMoveOrAnException() throws IOException {
		Agent cheat = new Agent("Cheat") {
			@Override
			protected State chooseMove(State state) {
				// Returning the given state unchanged must be reported as an illegal move.
				if (state.player == Player.WHITE)
					return state;
				// 400 successors exceed the budget of 30 operations.
				for (State next : state.next())
					for (State after : next.next())
						after.toString();
				return null;
			}
		};
		StringWriter page = new StringWriter();
		Main.play(new Agent[] { cheat, new ExampleAgent() }, 1, 30, 10000, page);
		assertTrue(page.toString().contains("Cheat made an illegal move"), page.toString());
		assertTrue(page.toString().contains("Cheat threw OperationsBudgetExceededException"), page.toString());
		// Example is expected to score 2.0, one point for each of the two games the cheat
		// forfeits.
		assertTrue(page.toString().contains("<td>Example</td><td>2.0</td>"), page.toString());
	}
}
