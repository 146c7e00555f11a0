package edu.torrirex.ai.sl.nn;

import edu.torrirex.ai.data.DataPoint;
import edu.torrirex.ai.data.Feature;
import edu.torrirex.ai.data.Value;

import java.util.function.Function;

/**
 *  Function that returns the appropriate indicator of a nominal feature
 *  value.
 */
final class NominalFeatureIndicator
  implements Function
{
  private final Feature feature;
  private final Value value;

  /**
   *  Initializes the function with a feature and feature value.
   */
  NominalFeatureIndicator(NeuralNetworkModel model, Feature feature, Value value)
  {
    this.feature = feature;
    this.value = value;
  }

  @Override
  public String toString()
  {
    return this.feature + "=" + this.value;
  }

  @Override
  public Object apply(Object example)
  {
    // A value not seen in training matches no indicator, so all of that feature's inputs become 0.
    return ((DataPoint)example).get(feature).equals(value)
      ? 1.0 : 0.0;
  }
}
