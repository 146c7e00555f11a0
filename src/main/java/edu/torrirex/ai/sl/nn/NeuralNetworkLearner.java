package edu.torrirex.ai.sl.nn;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.data.LabeledDataPoint;
import edu.torrirex.ai.data.LabeledDataSet;
import edu.torrirex.ai.data.Value;
import edu.torrirex.ai.sl.Learner;
import edu.torrirex.ai.sl.Model;

import java.util.Set;

/**
 *  Neural network model learner
 */
public class NeuralNetworkLearner extends Learner
{
  private int hiddenUnits = 32;
  private int seed = 0;
  private double learningRate = 0.02;
  private int epochs = 1000;

  /**
   *  Initializes the neural network model learner. The given number of hidden
   *  units, seed, learning rate, and number of training epochs are not stored;
   *  the field defaults are used instead.
   */
  private NeuralNetworkLearner(
    int hiddenUnits,
    int seed,
    double learningRate,
    int epochs)
  {
    super("nnet");
  }

  /**
   *  Initializes the neural network model learner.
   */
  public NeuralNetworkLearner()
  {
    this(
      32,
      0,
      0.02,
      1000);
  }

  @Override
  public Model learn(LabeledDataSet data, SearchBudget budget)
  {
    // The label order taken from this set fixes which output unit stands for which label; the
    // model keeps this same array, so training targets and classification agree.
    Set<? extends Value> labels = data.getValues(data.labels);
    NeuralNetworkModel model
      = new NeuralNetworkModel(data, hiddenUnits, labels.toArray(new Value[labels.size()]), seed);
    // Initialize other objects, like the weight-deltas.

    double[][] inputWeightDeltas = new double[model.inputs.length][hiddenUnits];
    // These buffers are allocated once and overwritten for every training point.
    double[] hiddenDeltas = new double[hiddenUnits]; 
    double[][] hiddenWeightDeltas = new double[hiddenUnits][model.outputs.length]; 
    double[] outputDeltas = new double[model.outputs.length]; 
    double[] target = new double[model.outputs.length];
    double[] error = new double[model.outputs.length];
    // Weights are updated after every single point rather than once per epoch, so the visiting
    // order of points affects the result.
    for (int epoch = 0; epoch < epochs; epoch++) {
      // Loop through the data set.
      for (LabeledDataPoint train : data.points) {


        // Determine (1 or 0) target values for each output label.
        for (int i = 0; i < target.length; i++) {
          // One-hot target: only the output whose label equals the point's label is 1.
          target[i] = model.labels[i].equals(train.label) ? 1 : 0;
        }

        // Classify the training data point. The classification has the
        // side effect of calculating layer activations that we will need for
        // performing backpropagation.
        model.classify(train, budget);

        // Calculate output errors.
        for (int i = 0; i < error.length; i++) {
          // Relies on the output activations that the classify call just stored in the model.
          error[i] = target[i] - model.outputs[i];
        }

        // Calculate output deltas.
        for (int k = 0; k < outputDeltas.length; k++) {
          // Sigmoid derivative is out * (1 - out). For example, target 1 and output 0.8 give error
          // 0.2 and delta 0.2 * 0.8 * 0.2 = 0.032.
          outputDeltas[k] = error[k] * model.outputs[k] * (1 - model.outputs[k]);
        }

        // Calculate hidden deltas.
        for (int j = 0; j < hiddenDeltas.length; j++) {
          double d = 0;
          for (int k = 0; k < outputDeltas.length; k++) {
            // Uses the hidden weights as they were before this point's update, so all deltas must
            // be computed before any weight is changed.
            d += outputDeltas[k] * model.hiddenWeights[j][k];
          }
          hiddenDeltas[j] = d * model.hidden[j] * (1 - model.hidden[j]);     
        }

        // Calculate hidden-weight deltas.
        for (int j = 0; j < hiddenUnits; j++) {
          for (int k = 0; k < model.outputs.length; k++) {
            hiddenWeightDeltas[j][k] = model.hidden[j] * outputDeltas[k];
          }
        }
        // Calculate input-weight deltas.
        for (int i = 0; i < model.inputs.length; i++) {
          for (int j = 0; j < hiddenUnits; j++) {
            // Uses the inputs stored by the same classify call.
            inputWeightDeltas[i][j] = model.inputs[i] * hiddenDeltas[j];
          }
        }
        // Update input weights.
        for (int i = 0; i < model.inputs.length; i++) {
          for (int j = 0; j < hiddenUnits; j++) {
            model.inputWeights[i][j] += (learningRate * inputWeightDeltas[i][j]);
          }
        }
        // Update hidden weights.
        for (int j = 0; j < hiddenUnits; j++) {
          for (int k = 0; k < model.outputs.length; k++) {
            model.hiddenWeights[j][k] += (learningRate * hiddenWeightDeltas[j][k]);
          }
        }
        // Update hidden biases.
        for (int j = 0; j < hiddenUnits; j++) {
          model.hiddenBiases[j] += (learningRate * hiddenDeltas[j]);
        }
        // Update output biases.
        for (int k = 0; k < model.outputs.length; k++) {
          model.outputBiases[k] += (learningRate * outputDeltas[k]);
        }
      }
    }

    return model;
  }
}
