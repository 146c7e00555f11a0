/*
 * Builds a feed-forward network with one sigmoid hidden layer from a labeled data set and
 * classifies data points by running it forward. Each feature becomes one or more input functions,
 * and their count sizes every weight array. The classify method writes its activations into the
 * inputs, hidden and outputs arrays. The learner in this package reads those arrays right after
 * each call for backpropagation, so each call overwrites the previous call's state.
 */
package edu.torrirex.ai.sl.nn;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.Settings;
import edu.torrirex.ai.data.DataPoint;
import edu.torrirex.ai.data.Feature;
import edu.torrirex.ai.data.LabeledDataSet;
import edu.torrirex.ai.data.Value;
import edu.torrirex.ai.sl.Model;

import java.util.ArrayList;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

/**
 *  Neural network model
 */
public final class NeuralNetworkModel
  implements Model
{
  /**
   * Entry i computes inputs[i] from a data point, in the order the constructor builds them.
   */
  private Function[] featureFunctions;
  final double[] inputs;
  final double[][] inputWeights;
  final double[] hiddenBiases;
  final double[] hidden;
  final double[][] hiddenWeights;
  final double[] outputBiases;
  final double[] outputs;
  final Value[] labels;

  static
  {
    // Reads the shared version identifier, which initializes the settings class.
    long versionUid = Settings.VERSION_UID;
  }

  /**
   *  Initializes the neural network model with a training set, the number
   *  of hidden units, the output label values, and a seed for initializing the
   *  random-number generator.
   */
  public NeuralNetworkModel(
    LabeledDataSet data,
    int hiddenUnits,
    Value[] labels,
    int seed)
  {
    // A nominal feature adds one 0/1 indicator per distinct value seen in the data, and a numeric
    // feature adds a single scaled input; a nominal feature with three values plus one numeric
    // feature gives four inputs.
    ArrayList<Function> featureFuns = new ArrayList<>();
    for (Feature feature : data.features) {
      if (feature.isNominal()) {
        Set<Value> values = data.getValues(feature);
        for (Value value : values) {
          featureFuns.add(new NominalFeatureIndicator(
            this,
            feature,
            value));
        }
      }
      else {
        double min = data.getMin(feature).getNumber();
        double max = data.getMax(feature).getNumber();
        featureFuns.add(new NumericFeatureScaler(
          this,
          feature,
          min,
          max,
          feature));
      }
    }
    this.featureFunctions
      = featureFuns.toArray(new Function[featureFuns.size()]);

    inputs = new double[featureFuns.size()];
    inputWeights = new double[featureFuns.size()][hiddenUnits];
    hiddenBiases = new double[hiddenUnits];
    hidden = new double[hiddenUnits];
    hiddenWeights = new double[hiddenUnits][labels.length];
    outputBiases = new double[labels.length];
    outputs = new double[labels.length];

    this.labels = labels;

    // Draws come in a fixed order (input weights, hidden biases, hidden weights, output biases),
    // each uniform in [-1, 1), so a given seed yields the same network only while this order stays
    // the same.
    Random random = new Random(seed);
    for (int i = 0; i < inputs.length; i++) {
      for (int h = 0; h < hiddenUnits; h++) {
        inputWeights[i][h] = random.nextDouble() * 2.0 - 1.0;
      }
    }
    for (int h = 0; h < hiddenUnits; h++) {
      hiddenBiases[h] = random.nextDouble() * 2.0 - 1.0;
    }
    for (int h = 0; h < hiddenUnits; h++) {
      for (int o = 0; o < labels.length; o++) {
        hiddenWeights[h][o] = random.nextDouble() * 2.0 - 1.0;
      }
    }
    for (int o = 0; o < labels.length; o++) {
      outputBiases[o] = random.nextDouble() * 2.0 - 1.0;
    }
  }

  @Override
  public String toString()
  {
    return "nnet[i=" + inputs.length + ";h=" + hidden.length
      + ";o=" + outputs.length + "]";
  }

  public Value classify(DataPoint example, SearchBudget budget)
  {
    for (int i = 0; i < inputs.length; i++) {
      inputs[i] = (double)featureFunctions[i].apply(example);
    }
    for (int h = 0; h < hidden.length; h++) {
      double sum = 0;
      for (int i = 0; i < inputs.length; i++) {
        sum += inputs[i] * inputWeights[i][h];
      }
      // The sigmoid squashes each sum into (0, 1); a net sum of 0 gives 0.5.
      hidden[h] = sigmoid(sum + hiddenBiases[h]);
    }
    for (int o = 0; o < outputs.length; o++) {
      double sum = 0;
      for (int h = 0; h < hidden.length; h++) {
        sum += hidden[h] * hiddenWeights[h][o];
      }
      outputs[o] = sigmoid(sum + outputBiases[o]);
    }

    // Picks the label with the largest output. With equal outputs the earliest label wins because
    // the comparison is strict, and with no labels null is returned.
    Value value = null;
    double valueActivation = Double.NEGATIVE_INFINITY;
    for (int o = 0; o < outputs.length; o++) {
      if (outputs[o] > valueActivation) {
        value = labels[o];
        valueActivation = outputs[o];
      }
    }
    return value;
  }

  private static double sigmoid(double x)
  {
    return 1.0 / (1.0 + Math.pow(Math.E, -x));
  }
}
