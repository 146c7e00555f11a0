/*
 * Naive Bayes classifier whose constructor computes label priors and one likelihood function for
 * each pair of feature and label. Classification multiplies a label's prior by each feature's
 * likelihood of the point's value and returns the label with the largest product. Discrete
 * features use frequency tables and all others use Gaussian densities. Both maps are filled only
 * in the constructor and only read afterwards.
 */
package edu.torrirex.ai.sl.nb;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.Settings;
import edu.torrirex.ai.data.DataPoint;
import edu.torrirex.ai.data.Feature;
import edu.torrirex.ai.data.LabeledDataPoint;
import edu.torrirex.ai.data.LabeledDataSet;
import edu.torrirex.ai.data.Value;
import edu.torrirex.ai.sl.Model;
import edu.torrirex.ai.util.Tuple;

import java.util.HashMap;
import java.util.Iterator;
import java.util.function.Function;

public final class NaiveBayesModel implements Model {

    static { long m = Settings.VERSION_UID; }

    private final HashMap<Value, Double> priors = new HashMap<>();

    /**
     * classify builds a new Tuple to look entries up, so lookups rely on Tuple's equals and
     * hashCode.
     */
    private final HashMap<Tuple, Function<Value, Double>> likelihoods = new HashMap<>();

    public NaiveBayesModel(LabeledDataSet training) {
        for (Iterator<LabeledDataPoint> it = training.points.iterator(); it.hasNext(); ) {
            LabeledDataPoint point = it.next();
            double prior = priors.containsKey(point.label) ?
                priors.get(point.label) + 1.0 : 1.0;
            priors.put(point.label, prior);
        }
        // Turns counts into fractions, e.g. 4 of 6 points labeled yes gives a prior of about
        // 0.667.
        priors.replaceAll((label, count) -> count / training.points.size());

        for (Iterator<Feature<?>> it = training.features.iterator(); it.hasNext(); ) {
            Feature feature = it.next();
            // Builds one likelihood for every label value in the training set, so each feature has
            // an entry per label.
            for (Value value : training.getValues(training.labels)) {
                if (feature.isDiscrete()) {
                    likelihoods.put(new Tuple(feature, value), new DiscreteLikelihood(feature, value, training));
                } else {
                    likelihoods.put(new Tuple(feature, value), new GaussianLikelihood(feature, value, training));
                }
            }
        }

    }

    @Override
    public Value classify(DataPoint dp, SearchBudget budget) {

        Value bestValue = null;
        // Starting below any product lets even a 0.0 product win, so a label is returned whenever
        // priors is non-empty, and null when it is empty.
        double bestP = Double.NEGATIVE_INFINITY;

        for (Iterator<Value> it = priors.keySet().iterator(); it.hasNext(); ) {
            Value value = it.next();
            double p = priors.get(value);
            // Iterates the features of the point's own data set, and a feature with no trained
            // likelihood for this label sets the product to zero.
            for (Iterator<Feature<?>> fIt = dp.set.features.iterator(); fIt.hasNext(); ) {
                Feature feature = fIt.next();
                Tuple key = new Tuple(feature, value);
                if (likelihoods.containsKey(key)) {
                    p *= likelihoods.get(key).apply(dp.get(feature));
                } else p = 0.0;
            }

            // Strict comparison means ties keep whichever label HashMap iteration reached first.
            if (p > bestP) {
                bestP = p;
                bestValue = value;
            }
        }

        return bestValue;
    }
    
}
