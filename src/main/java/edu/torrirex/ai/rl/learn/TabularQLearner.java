/*
 * Learns a greedy tabular policy by Q-learning over repeated episodes of a stochastic process
 * until its budget is exhausted. Each episode starts from the process's initial state and steps
 * until a terminal state is reached. At each step it explores with a random action with
 * probability equal to the noise, or otherwise takes the table's best action. It then moves the
 * old value toward the reward plus the discounted best value of the next state. All three rates
 * are checked to lie in [0, 1] when the learner is constructed.
 */
package edu.torrirex.ai.rl.learn;

import edu.torrirex.ai.rl.Action;
import edu.torrirex.ai.rl.Learner;
import edu.torrirex.ai.rl.Policy;
import edu.torrirex.ai.rl.State;
import edu.torrirex.ai.rl.StochasticProcess;
import edu.torrirex.ai.rl.Transition;

import java.util.Random;

public abstract class TabularQLearner extends Learner {
  private double learningRate;
  private double discountFactor;
  private double noise;
  private int seed;

  public TabularQLearner(String name,
      double learningRate, double discountFactor, double noise, int seed) {
    super(name);
    checkProbability(learningRate, "Learning rate");
    checkProbability(discountFactor, "Discount factor");
    checkProbability(noise, "Noise");
    this.learningRate = learningRate;
    this.discountFactor = discountFactor;
    this.noise = noise;
    this.seed = seed;
  }

  private static final void checkProbability(double p, String name) {
    if (p < 0.0d || p > 1.0d)
      throw new IllegalArgumentException(
          name + " must be between 0 and 1 inclusive.");
  }

  public Policy learn(StochasticProcess process) {
    // A fresh generator seeded the same way on each call replays the same random choices.
    Random random = new Random(seed);
    QTablePolicy policy = new QTablePolicy(process.actions);
    while (!process.budget.hasBeenExhausted()) {
      State  state  = process.initial;
      Action action = null;
      // The budget is checked here as well, so an episode can stop before reaching a terminal
      // state.
      while (!state.isTerminal() && !process.budget.hasBeenExhausted()) {
        // Explore with a random action with probability equal to the noise
        if (random.nextDouble() < noise)
          action = process.actions.get(random.nextInt(process.actions.size()));
        else
          action = policy.bestAction(state);
        Transition output = process.transition(state, action);
        // Example with rate 0.1 and discount 0.75: old value 2, reward 1 and next best 4 give
        // 0.9·2 + 0.1·(1 + 0.75·4) = 2.2. Terminal rows are never written, so from them the target
        // is just the reward.
        policy.setValue(
            state, action,
            (1.0d - learningRate) * policy.getValue(state, action) +
            learningRate *
                (output.reward + discountFactor * policy.maxValue(output.state)));
        state = output.state;
      }
    }
    return policy;
  }
}
