/*
 * Preset learner that passes the label "explore" and four fixed numeric arguments to
 * TabularQLearner.
 */
package edu.torrirex.ai.rl.learn;

public class Explorer extends TabularQLearner {
    public Explorer() {
        super("explore", 0.95, 0.75, 0.95, 0);
    }
}
