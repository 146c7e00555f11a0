package edu.torrirex.ai.sl.nn;

import edu.torrirex.ai.data.DataPoint;
import edu.torrirex.ai.data.Feature;
import edu.torrirex.ai.data.Numeric;

import java.util.function.Function;

/**
 *  Function that returns the appropriate scaled-value of a numeric feature.
 */
final class NumericFeatureScaler
  implements Function
{
  private final Feature feature;
  private final double max;
  private final double min;
  private final Feature originalFeature;

  /**
   *  Initializes the function with a numeric feature and corresponding minimum
   *  and maximum values of that feature.
   */
  NumericFeatureScaler(
    NeuralNetworkModel model,
    Feature feature,
    double min,
    double max,
    Feature originalFeature)
  {
    this.feature = feature;
    this.max = max;
    this.min = min;
    this.originalFeature = originalFeature;
  }

  @Override
  public String toString()
  {
    return this.originalFeature.toString();
  }

  @Override
  public Object apply(Object example)
  {
    double value = ((Numeric)((DataPoint)example).get(feature)).getNumber();
    // Positive values are divided by max and negative ones by the size of min, and zero is
    // returned unchanged. For example, with max 10 and min -4, 5 gives 0.5 and -2 gives -0.5.
    if (value > 0) {
      return value * (1.0 / this.max);
    }
    else if (value < 0) {
      return value * (1.0 / -this.min);
    }
    return value;
  }
}
