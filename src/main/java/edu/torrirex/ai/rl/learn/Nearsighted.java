/*
 * Sets up a tabular Q-learner named "near" with fixed numeric settings.
 */
package edu.torrirex.ai.rl.learn;

/**
 * Nearsighted learner.
 */
public class Nearsighted extends TabularQLearner {


  /**
   * Takes no arguments, so every instance gets identical settings.
   */
  public Nearsighted() {
    super("near",.100, .050, .500, 0);
  }


}
