/*
 * Models one numeric feature under one class label as a normal distribution and returns the
 * density at a queried value. The mean and population standard deviation (dividing by count, not
 * count minus one) come from the training points with that label.
 */
package edu.torrirex.ai.sl.nb;

import edu.torrirex.ai.data.Feature;
import edu.torrirex.ai.data.LabeledDataPoint;
import edu.torrirex.ai.data.LabeledDataSet;
import edu.torrirex.ai.data.Numeric;
import edu.torrirex.ai.data.Value;

import java.util.function.Function;

public final class GaussianLikelihood implements Function<Value, Double> {

    private final double mean, stdDev;

    public GaussianLikelihood(Feature feature, Value label, LabeledDataSet training) {
        // Calculate the means.
        double sum = 0;
        double count = 0;
        for (LabeledDataPoint point : training.points) {
            if (point.label.equals(label)) {
                sum += ((Numeric) point.get(feature)).getNumber();
                count += 1;
            }
        }
        // With no points for the label, both mean and stdDev are 0.
        mean = count == 0 ? 0 : sum / count;

        // Calculate the standard deviations.
        sum = 0;
        for (LabeledDataPoint point : training.points)
            if (point.label.equals(label)) sum += Math.pow(((Numeric)point.get(feature)).getNumber() - mean, 2);
        // For values 2 and 4: mean 3, squared deviations sum to 2, stdDev sqrt(2/2) = 1.
        stdDev = count == 0 ? 0 : Math.sqrt(sum / count);
    }

    @Override
    public Double apply(Value value) {
        // The queried value must be Numeric or the cast throws ClassCastException.
        double toClassify = ((Numeric) value).getNumber();
        // Zero spread, as from one point or identical values, gives 1.0 exactly at the mean and
        // 0.0 elsewhere instead of dividing by zero.
        if (stdDev == 0) return toClassify == mean ? 1.0 : 0.0;
        // Normal density formula; at the mean with stdDev 1 this is about 0.3989, and with a small
        // stdDev it can exceed 1.
        return (1/(stdDev*Math.sqrt(2*Math.PI))) * Math.pow(Math.E, -0.5*(Math.pow((toClassify-mean),2)/Math.pow(stdDev, 2)));
    }
    
}
