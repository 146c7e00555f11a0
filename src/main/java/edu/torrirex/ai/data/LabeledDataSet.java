package edu.torrirex.ai.data;

import edu.torrirex.ai.Settings;
import edu.torrirex.ai.util.ImmutableArray;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Similar to a {@link DataSet},
 * but each {@link LabeledDataPoint data point} in the data set includes a label or category identifying the
 * data point type.
 *
 * <p>
 * Unlike for a {@link DataSet}, the last column in a data-input file for a {@link LabeledDataSet}
 * should be the label (unless the label is removed using {@link #removeLabels()}).
 */
public class LabeledDataSet extends DataSet {
	
	/**
	 * See {@link DataSet#read(File)}
	 * <p>
	 * The last feature of the resulting {@link LabeledDataSet} is considered the label.
	 */
	public static LabeledDataSet read(File file) throws IOException {
		
		// The label column is parsed like any other feature first, then split off below.
		DataSet pointsAndLabels = DataSet.read(file);
		
		// convert the DataSet to a LabeledDataSet, ie separate the last feature as the label
		// then associate each point with its label feature
		
		Feature<?>[] features = new Feature<?>[pointsAndLabels.features.size() - 1];
		// Every feature except the last is copied; the last one becomes the label feature.
		for (int f=0; f<features.length; f++) {
			features[f] = pointsAndLabels.features.get(f);
		}
		
		ArrayList<LabeledDataPoint> points = new ArrayList<>(pointsAndLabels.points.size());
		for (DataPoint point : pointsAndLabels.points) {
			
			// copy the point's values, but exclude the last value as the label
			Value[] values = new Value[point.values.size() - 1];
			for (int i=0; i<values.length; i++) {
				values[i] = point.values.get(i);
			}
			
			// The label is the last value. The point gets no data set until the constructor
			// associates it.
			points.add(new LabeledDataPoint(null, new ImmutableArray<Value>(values), point.values.get(point.values.size() - 1)));
		}
		
		return new LabeledDataSet(pointsAndLabels.name, new ImmutableArray<Feature<?>>(features), pointsAndLabels.features.get(pointsAndLabels.features.size() - 1), points);
	}
	private static final long serialVersionUID = Settings.VERSION_UID;
	
	/**
	 * The feature that describes the label of each data point.
	 */
	public final Feature<?> labels;
	
	/**
	 * The data points in this data set, each one with its own label.
	 */
	public final ImmutableArray<LabeledDataPoint> points;
	
	/**
	 * Creates a data set with the given name, features, label feature, and data points (or examples).
	 */
	public LabeledDataSet(String name, ImmutableArray<Feature<?>> features, Feature<?> labels, Iterable<LabeledDataPoint> points) {
		// The raw cast is needed because Iterable<LabeledDataPoint> is not an Iterable<DataPoint>.
		// check builds the array from the first point's class, so it holds LabeledDataPoint
		// elements.
		super(name, features, (Iterable) points);
		this.labels = labels;
		// This double cast through the raw type is unchecked. A non-labeled element would only
		// fail when read as a LabeledDataPoint, as in the loop below.
		this.points = (ImmutableArray<LabeledDataPoint>) (ImmutableArray) super.points;
		
		// make sure every label is of the type that the label feature expects
		for (LabeledDataPoint point : this.points) {
			// Labels are checked after super has already checked and associated the points.
			if (!labels.type.isAssignableFrom(point.label.getClass())) {
				throw new IllegalArgumentException("The label \"" + point.label + "\" is not " + labels.type.getSimpleName().toLowerCase() + ".");
			}
		}
	}
	
	/**
	 * Returns a new {@link LabeledDataSet} without the given {@link Feature feature},
	 * i.e. the feature and its value in every sample are removed.
	 * 
	 * @param feature
	 *     the feature to remove
	 * @throws UnsupportedOperationException
	 *     if the given feature is {@link #labels}
	 */
	@Override
	public LabeledDataSet remove(Feature<?> feature) {
		// The label feature is not among features, so it is refused explicitly here.
		if (feature.equals(labels)) {
			throw new UnsupportedOperationException("Cannot remove the class label.");
		}
		// The raw cast passes on whatever remove returned. Any point that is not a
		// LabeledDataPoint fails in the constructor's label loop.
		return new LabeledDataSet(name, removeFeatureFromFeatures(feature), labels, (Iterable) removeFeatureFromPoints(feature));
	}
	
	/**
	 * Creates an unlabeled copy of this labeled data set, ie strips away the labels value from all points.
	 * 
	 * @return
	 *     an unlabeled {@link DataSet}
	 */
	public DataSet removeLabels() {
		ArrayList<DataPoint> pointsNoLabels = new ArrayList<>(points.size());
		for (LabeledDataPoint point : points) {
			pointsNoLabels.add(point.removeLabel());
		}
		// features is passed unchanged, since the label feature was never part of it.
		return new DataSet(name, features, pointsNoLabels);
	}
}
