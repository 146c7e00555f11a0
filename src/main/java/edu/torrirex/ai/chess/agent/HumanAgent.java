/*
 * Lets a person play by loading the given position into the shared board window and returning
 * whatever state the board's request call yields.
 */
package edu.torrirex.ai.chess.agent;

import edu.torrirex.ai.chess.Agent;
import edu.torrirex.ai.chess.gui.ChessFrame;
import edu.torrirex.ai.chess.state.State;

public class HumanAgent extends Agent {

    public HumanAgent() {
        super("Human");
    }

    @Override
    public State chooseMove(State root) {
        // Setting the state before request means the board shows the position this move must start
        // from.
        ChessFrame.getInstance().board.setState(root);
        return ChessFrame.getInstance().board.request();
    }

}
