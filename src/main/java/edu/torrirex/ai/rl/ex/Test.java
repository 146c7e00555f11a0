package edu.torrirex.ai.rl.ex;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.rl.Learner;
import edu.torrirex.ai.rl.Policy;
import edu.torrirex.ai.rl.State;
import edu.torrirex.ai.rl.StochasticProcess;
import edu.torrirex.ai.rl.Transition;
import edu.torrirex.ai.rl.dungeon.DungeonParser;
import edu.torrirex.ai.rl.learn.Balanced;
import edu.torrirex.ai.rl.learn.Explorer;
import edu.torrirex.ai.rl.learn.Farsighted;
import edu.torrirex.ai.rl.learn.Nearsighted;
import edu.torrirex.ai.rl.learn.RandomLearner;

import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class Test {
  
  /** All of the learners to compare. */
  public static Learner[] LEARNERS = new Learner[] {
      new ExampleLearner(),
      new RandomLearner(),
      new Balanced(),
      new Explorer(),
      new Farsighted(),
      new Nearsighted()
  };
  
  /** All of the dungeons to learn. */
  public final static String[] DUNGEONS = new String[] {
      "data/small.dungeon",
      "data/large.dungeon"
  };
  
  /** Milliseconds each learner may learn each dungeon. */
  public final static long BUDGET = 2000;
  
  /** Most actions a learned policy may take in one run. */
  public final static int STEPS = 100;
  
  /** Milliseconds the window pauses after each move. */
  public final static int DELAY = 300;
  
  /**
   * Lets every learner learn every dungeon and prints the total reward of
   * its policy's run, then shows the best policy's run on the last dungeon
   * in a window.
   * @param argv are the unused command-line arguments.
   */
  public static void main(String[] argv) throws Exception {
    DungeonParser parser = new DungeonParser();
    StochasticProcess dungeon = null;
    Policy best = null;
    for (String file : DUNGEONS) {
      try (InputStream in = new FileInputStream(file)) {
        dungeon = parser.parse(file, in);
      }
      System.out.println("Dungeon \"" + file + "\":");
      best = null;
      double bestReward = Double.NEGATIVE_INFINITY;
      for (Learner learner : LEARNERS) {
        // Each learner gets a fresh copy, and its policy runs on another.
        StochasticProcess process = dungeon.clone();
        process.budget = new SearchBudget(SearchBudget.INFINITE_OPERATIONS, BUDGET);
        Policy policy = learner.learn(process);
        double reward = run(policy, dungeon.clone());
        System.out.println("  " + learner + ": " + reward);
        if (reward > bestReward) {
          best = policy;
          bestReward = reward;
        }
      }
    }
    
    // Watch the best policy of the last dungeon, each move drawn.
    StochasticProcess shown = dungeon.clone();
    JFrame frame = new JFrame(shown.name);
    SwingUtilities.invokeAndWait(() -> {
      frame.add(shown.getGUI(DELAY));
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.pack();
      frame.setVisible(true);
    });
    run(best, shown);
  }
  
  /**
   * Runs a policy from the initial state until a terminal state or the step
   * cap.
   * @param policy is the policy to follow.
   * @param process is the process to act in.
   * @return the total reward.
   */
  private static double run(Policy policy, StochasticProcess process) {
    State state = process.initial;
    double total = 0;
    for (int i = 0; i < STEPS && !state.isTerminal(); i++) {
      Transition transition = process.transition(state, policy.choose(state));
      total += transition.reward;
      state = transition.state;
    }
    return total;
  }
}
