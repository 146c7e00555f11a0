package edu.torrirex.ai.rl.ex;

import edu.torrirex.ai.rl.Action;
import edu.torrirex.ai.rl.Learner;
import edu.torrirex.ai.rl.Policy;
import edu.torrirex.ai.rl.State;
import edu.torrirex.ai.rl.StochasticProcess;
import edu.torrirex.ai.rl.Transition;
import edu.torrirex.ai.rl.learn.RandomPolicy;

/**
 * Example learning algorithm.
 */
public class ExampleLearner extends Learner {
  
  /**
   * Create a reinforcement learning algorithm.
   */
  public ExampleLearner() {
    super("example");
  }
  
  @Override
  public Policy learn(StochasticProcess process) {
    Policy policy = new RandomPolicy(process.actions, process.name.hashCode());
    State state = process.initial;
    double score = 0;
    
    // Act randomly until a terminal state is reached or the budget runs out.
    while (!state.isTerminal()
        && !process.budget.hasBeenExhausted()) {
      Action action = policy.choose(state);
      Transition outcome = process.transition(state, action);
      // Continue from the reached state; without this every step would be taken from the initial
      // state again.
      state = outcome.state;
      score += outcome.reward;
    }
    // Score is the plain sum of rewards over this single run, with no discounting.
    System.out.println(this + " scored " + score + " points.");
    
    // Return the random policy that was used.
    return policy;
  }
}
