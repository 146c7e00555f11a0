package edu.torrirex.ai.rl.learn;

/**
 *  A representative simple reinforcement learner with lookahead.
 */
public class Farsighted extends TabularQLearner {

    /**
     * All settings are fixed here; callers cannot pass their own.
     */
    public Farsighted() {
        super("far", 0.1, 0.95, 0.5, 0);
    }

}
