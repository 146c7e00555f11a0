/*
 * Estimates, for one feature and one class label, the fraction of that label's training points
 * that take each value of the feature. The constructor fills the table in three passes: it sets
 * every value seen for the feature to zero, counts matches among points with the label, then
 * divides by the label's point count.
 */
package edu.torrirex.ai.sl.nb;

import edu.torrirex.ai.data.Feature;
import edu.torrirex.ai.data.LabeledDataPoint;
import edu.torrirex.ai.data.LabeledDataSet;
import edu.torrirex.ai.data.Value;

import java.util.HashMap;
import java.util.function.Function;

public final class DiscreteLikelihood implements Function<Value, Double> {

    private final HashMap<Value, Double> probabilities;

    public DiscreteLikelihood(Feature<?> feature, Value label, LabeledDataSet training) {
        probabilities = new HashMap<>();
        // Seeding each value the set reports for the feature lets values seen only with other
        // labels still map to 0.0.
        for (Value value : training.getValues(feature)) 
            probabilities.put(value, 0.0);
        double class_count = 0;
        for (LabeledDataPoint point : training.points) {
            if (point.label.equals(label)) {
                class_count++;
                Value value = point.get(feature);
                probabilities.put(value, probabilities.get(value) + 1);
            }
        }
        // Turns counts into fractions, e.g. 3 of 4 points with the label having value a gives
        // 0.75.
        for (Value value : probabilities.keySet()) 
            probabilities.put(value, probabilities.get(value) / class_count);
    }

    @Override
    public Double apply(Value value) {
        Double v; 
        // Values absent from the table, such as ones never seen in training, score 0.0.
        if ( (v = probabilities.get(value)) == null) return 0.0;
        return v;
    }
    
}
