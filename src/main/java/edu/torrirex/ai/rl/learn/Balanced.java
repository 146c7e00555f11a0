/*
 * Fixes a Q-learner with learning rate 0.1, discount 0.75, noise 0.5 and seed 0.
 */
package edu.torrirex.ai.rl.learn;

public class Balanced extends TabularQLearner {
  public Balanced() { super("qlearn", 0.1d, 0.75d, 0.5d, 0); }
}
