/*
 * Learns nothing from the world and returns a policy choosing uniformly at random among its
 * actions.
 */
package edu.torrirex.ai.rl.learn;

import edu.torrirex.ai.rl.Learner;
import edu.torrirex.ai.rl.Policy;
import edu.torrirex.ai.rl.StochasticProcess;

public class RandomLearner extends Learner {
  
  public RandomLearner() {
    super("random");
  }
  
  @Override
  public Policy learn(StochasticProcess world) {
    // Equal name hashes give equal seeds, hence identical choice sequences.
    return new RandomPolicy(world.actions, world.name.hashCode());
  }
}
