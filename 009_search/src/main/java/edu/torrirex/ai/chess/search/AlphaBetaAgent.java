package edu.torrirex.ai.chess.search;

import edu.torrirex.ai.SearchBudgetExceededException;
import edu.torrirex.ai.chess.Agent;
import edu.torrirex.ai.chess.state.Player;
import edu.torrirex.ai.chess.state.State;

import java.util.Iterator;
import java.util.function.Predicate;

/**
 * The alpha-beta search agent.
 */
public abstract class AlphaBetaAgent extends Agent {
	
	private Evaluator evaluator;
	
	private int maxDepth;
	
	private boolean quiescence;
	
	public AlphaBetaAgent(String id, Evaluator eval, int mxDepth, boolean quies) {
		super(id);
		evaluator = eval;
		maxDepth = Math.max(mxDepth, 1);
		quiescence = quies;
	}
	
	/**
	 * This method applies iterative deepening to search for a quality move.
	 */
	protected State chooseMove(State s) {
		SearchNode bestResult = null;
		
		try {
			int ply = 1;
			while (ply <= maxDepth) {
				// Full depth is twice the ply count, so each pass searches a move by both sides;
				// maxDepth 3 gives passes of depth 2, 4 and 6.
				int dep = 2 * ply++;
				bestResult = s.player == Player.WHITE ?
					maxValue(s, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY , dep) :
					minValue(s, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, dep);
			}		
		} catch (SearchBudgetExceededException e) {}
		
		State chosenMove = bestResult.state;
		// Walk back from the best leaf to the state one move after s.
		while (chosenMove.previous != s) {
			chosenMove = chosenMove.previous;
		}
		
		return chosenMove;
	}
	
	/*
	 * The version of this algorithm implemented here is the fail-soft implementation.
	 * Below depth 0 only captures are searched (quiescence), down to depth -4.
	 */
	
	private final SearchNode maxValue(State s, double alpha, double beta, int depth) {
		SearchNode value;
		State[] successors;
		if (s.outcome != null || (depth == 0 && !quiescence) || depth == -4) {
			value = new SearchNode(s, evaluator.evaluate(s));
			successors = new State[0];
		} else if (depth > 0) {
			value = SearchNode.MAX_START;
			successors = successors(s);
		} else {
			// Stand pat: the static evaluation is the floor, so the side may decline every
			// capture.
			value = new SearchNode(s, evaluator.evaluate(s));
			successors = quiescentSuccessors(s);
		}

		for (State successor: successors) {
			value = SearchNode.max(value, minValue(successor, alpha, beta, depth - 1));
			if (value.value >= beta) {
				break;
			} else {
				alpha = Math.max(alpha, value.value);
			}
		}
		return value;
	}
	
	private final SearchNode minValue(State s, double alpha, double beta, int depth) {
		SearchNode value;
		State[] successors;
		if (s.outcome != null || (depth == 0 && !quiescence) || depth == -4) {
			value = new SearchNode(s, evaluator.evaluate(s));
			successors = new State[0];
		} else if (depth > 0) {
			value = SearchNode.MIN_START;
			successors = successors(s);
		} else {
			value = new SearchNode(s, evaluator.evaluate(s));
			successors = quiescentSuccessors(s);
		}
		
		for (State successor: successors) {
			value = SearchNode.min(value, maxValue(successor, alpha, beta, depth - 1));
			if (value.value <= alpha) {
				break;
			} else {
				beta = Math.min(beta, value.value);
			}
		}
		return value;
	}
	
	/**
	 * Returns all successor states.
	 */
	private final State[] successors(State s) {
		return filterSuccessors(s, (Predicate<State>) t -> {
			return true;
			
		});
	}
	
	/**
	 * Returns quiescent successor states.
	 */
	private final State[] quiescentSuccessors(State s) {
		return filterSuccessors(s, (Predicate<State>) t -> {
			// A move counts as a capture only when it changes the piece count.
			return t.board.countPieces() == s.board.countPieces() ? false : true;
		});
	}
	
	/**
	 * This method filters successor states of s with p.
	 */
	private final State[] filterSuccessors(State s, Predicate p) {
		return collectStates(p, s.next().iterator(), 0);
	}
	
	/**
	 * This method collects the remaining states of itr that satisfy p into an array, starting at index i.
	 */
	private final State[] collectStates(Predicate p, Iterator itr, int i) {
		while (itr.hasNext()) {
			State s = (State) itr.next();
			if (p.test(s)) {
				// The array is sized only when the end is reached, then filled on unwind; three
				// matches give new State[3], filled at 2, 1, 0.
				State[] states = collectStates(p, itr, i + 1);
				states[i] = s;
				return states;
			}
		}
		return new State[i];
	}

}
