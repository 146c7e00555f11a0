package edu.torrirex.ai.sl.ex;

import edu.torrirex.ai.data.LabeledDataSet;
import edu.torrirex.ai.sl.Learner;
import edu.torrirex.ai.sl.Main;
import edu.torrirex.ai.sl.MajorityLearner;
import edu.torrirex.ai.sl.dt.DecisionTreeLearner;
import edu.torrirex.ai.sl.knn.KNNLearner;
import edu.torrirex.ai.sl.nb.NaiveBayesLearner;
import edu.torrirex.ai.sl.nn.NeuralNetworkLearner;
import edu.torrirex.ai.sl.rnd.RandomLearner;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class Test {
  
  /** All of the learners to benchmark. */
  public static Learner[] LEARNERS = new Learner[] {
      new ExampleLearner(),
      new RandomLearner(),
      new MajorityLearner(),
      new KNNLearner(),
      new NaiveBayesLearner(),
      new DecisionTreeLearner(),
      new NeuralNetworkLearner()
  };
  
  /** All of the data sets for testing. */
  public final static String[] DATA_SETS = new String[] {
      "data/tennis.csv",
      "data/iris.csv",
      "data/wine.csv",
      "data/zoo.csv",
      "data/heart.csv",
      "data/car.csv",
  };
  
  /**
   * Runs a benchmark of all of the above data sets and learners with a
   * 5-minute (300 second) time budget and a 5-second timeout, writing the
   * results to an HTML page.
   * @param argv are the unused command-line arguments.
   */
  public static void main(String[] argv) throws Exception {
    // Read all of the data sets once.
    LabeledDataSet[] dataSets = new LabeledDataSet[DATA_SETS.length];
    for (int i = 0; i < dataSets.length; i++) {
      System.out.println("Reading data set \"" + DATA_SETS[i] + "\"...");
      // Each file is parsed once here and shared by every learner, in DATA_SETS order; a read
      // failure stops the program before any benchmarking starts.
      dataSets[i] = LabeledDataSet.read(new File(DATA_SETS[i]));
    }
    
    // Run a benchmark that outputs an HTML page.
    try (OutputStream out = new BufferedOutputStream(
        new FileOutputStream(new File("results.html")))) {
      // 300000 and 5000 are milliseconds, the 300-second budget and 5-second timeout. The try
      // block closes and flushes the buffered file even if benchmarking throws.
      Main.benchmark(LEARNERS, dataSets, 300000, 5000, out);
    }
  }
}
