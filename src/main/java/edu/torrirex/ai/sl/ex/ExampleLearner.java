package edu.torrirex.ai.sl.ex;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.data.LabeledDataSet;
import edu.torrirex.ai.sl.Learner;
import edu.torrirex.ai.sl.Model;
import edu.torrirex.ai.sl.rnd.RandomModel;

/**
 * Example learning algorithm.
 */
public class ExampleLearner extends Learner {
  
  /**
   * Create a supervised learning algorithm.
   */
  public ExampleLearner() {
    super("example");
  }
  
  @Override
  public Model learn(LabeledDataSet data, SearchBudget budget) {
    // Learn nothing: the model picks one of the labels seen in the data at random.
    return new RandomModel(1, data.getValues(data.labels));
  }
}
