package edu.torrirex.ai.rl.learn;

import edu.torrirex.ai.Settings;
import edu.torrirex.ai.rl.Action;
import edu.torrirex.ai.rl.Policy;
import edu.torrirex.ai.rl.State;
import edu.torrirex.ai.util.ImmutableArray;

import java.util.Random;

/**
 * A policy that picks one of the available actions uniformly at random.
 */
public final class RandomPolicy implements Policy {
  /**
   * The version UID for serialization. 
   */
  private static final long serialVersionUID = Settings.VERSION_UID;
  
  private final ImmutableArray actions;
  private final Random random;
  
  public RandomPolicy(ImmutableArray actions, int seed) {
    super();
    this.actions = actions;
    // A fixed seed makes the sequence of choices repeat across runs.
    random = new Random(seed);
  }
  
  @Override public final Action choose(State state) {
    // The state is ignored, and an empty action array makes nextInt throw
    // IllegalArgumentException.
    return (Action)actions.get(random.nextInt(actions.size()));
  }
}
