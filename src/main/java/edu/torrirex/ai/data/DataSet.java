package edu.torrirex.ai.data;

import edu.torrirex.ai.Settings;
import edu.torrirex.ai.util.ImmutableArray;
import edu.torrirex.ai.util.Utilities;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * Represents a set of examples, aka "instances" or "samples", with features and values.
 * A DataSet is immutable, although subclasses may not be.
 * <p>
 * A data set consists of one or more features (or attributes) and a set of values for each of
 * those features.
 * Features can be seen as the categories of measurement or the column headers in a spreadsheet.
 * Each sample has a set of values, one for each feature.
 * A list of samples and their values then give the rows in the spreadsheet.
 *
 * <p>
 * Data sets can be read in from files using {@link #read(File)}. The data-input file format is
 * a CSV file format:
 * <br><br><code>
 * <b>nominal</b>SEX,<b>interval</b>AGE,<b>nominal</b>SMOKER,<b>ordinal</b>SIZE;SMALL;MEDIUM;LARGE<br>
 * male,12.5,no,MEDIUM<br>
 * female,8.5,yes,SMALL<br>
 * ...</code>
 * 
 * <br>The top row describes the features.
 * Values in the top row must be preceded by "{@code nominal}", "{@code ordinal}" or "{@code interval}" to indicate
 * a nominal, ordinal or interval feature (see {@link Nominal}, {@link Ordinal} and {@link Interval}).
 * An ordinal feature should have the ordinal values of that feature listed after a semicolon,
 * and values should be listed in order from least to greatest.
 * Any other feature is rejected with an {@link IOException}.
 * There must be at least one feature.
 * <p>
 * All other rows describe samples and their values (one per feature, separated by commas).
 * <p>
 * For a {@link LabeledDataSet}, the last feature is a "label" or "class" corresponding to the category that the sample
 * belongs to.
 */
public class DataSet implements Serializable {
	
	/**
	 * Creates a new data set from the given data-input file.
	 * <p>
	 * There should only be one sample per line.
	 * Each value on a line should be separated by a comma.
	 * On the first line, each feature name should be preceded by either "{@code nominal}", "{@code ordinal}",
	 * or "{@code interval}" to indicate what kind of feature it is (see {@link Feature}).
	 * Ordinal features should have their ordinal values listed after the feature name, separated
	 * by semi-colons.
	 * For example:
	 * <blockquote><code><b>nominal</b>income,<b>ordinal</b>age;low;medium;high,<b>interval</b>shoesize</code></blockquote>
	 * On the following lines, the values for each feature would be listed in the same order and separated
	 * by commas.
	 * <blockquote><code>high,medium,9.5</code></blockquote>
	 * For datasets that have labels (or categories), the label should be the last value on each line and
	 * the name of the label should be the last feature name on the first line.
	 * <p>
	 * The data set is named after the file.
	 * 
	 * @param file
	 *     the file to load the data set from
	 */
	public static DataSet read(File file) throws IOException {
		// try-with-resources closes the scanner on every exit. An empty file makes nextLine throw
		// NoSuchElementException, not IOException.
		try (Scanner in = new Scanner(file)) {
			
			// read in the feature names
			String[] featureNames = in.nextLine().split(",");
			Feature<?>[] features = new Feature<?>[featureNames.length];
			// Generic arrays cannot be created directly, so this raw array holds one parser per
			// feature column, indexed like features.
			Function<String,Value>[] valueFuncs = new Function[features.length];
			for (int f=0; f<features.length; f++) {
				
				// does the feature name specify one of the supported prefixes?
				if (featureNames[f].startsWith("nominal")) {
					
					// we have a nominal feature
					features[f] = new Feature<Nominal>(featureNames[f].substring(8), Nominal.class);
					
					// use this map to cache nominal values
					HashMap<String,Value> valueCache = new HashMap<>();
					// The cache is per feature: repeated text in this column reuses one Nominal
					// object, while the same text in another column gets a separate one.
					valueFuncs[f] = (valueText) -> {
						Value value = valueCache.get(valueText);
						if (value == null) {
							value = new Nominal(valueText);
							valueCache.put(valueText, value);
						}
						return value;
					};
					
				} else if (featureNames[f].startsWith("ordinal")) {
					
					// we have an ordinal feature
					String[] parts = featureNames[f].split(";");
					features[f] = new Feature<Ordinal>(parts[0].substring(8), Ordinal.class);
					
					// create a bunch of ordinal values
					HashMap<String,Ordinal> ordinals = new HashMap<>();
					for (int p=1; p<parts.length; p++) {
						// Ordinal index is the value's position in the header list, counted from
						// 0. For SIZE;SMALL;MEDIUM;LARGE that gives SMALL 0, MEDIUM 1, LARGE 2. A
						// repeated name keeps its last index.
						ordinals.put(parts[p], new Ordinal(parts[p], p - 1));
					}
					// Text not listed in the header maps to null here; the line loop below
					// refuses it.
					valueFuncs[f] = (valueText) -> ordinals.get(valueText);
					
				} else if (featureNames[f].startsWith("interval")) {
					
					// we have an interval feature
					features[f] = new Feature<Interval>(featureNames[f].substring(9), Interval.class);
					// Non-numeric text throws NumberFormatException from parseDouble, not
					// IOException.
					valueFuncs[f] = (valueText) -> new Interval(Double.parseDouble(valueText));
					
				} else {
					
					// some other random prefix, or no prefix at all
					throw new IOException("The feature \"" + featureNames[f] + "\" should start with one of \"nominal\", \"ordinal\", or \"interval\".");
				}
			}
			
			// read in the values for each sample
			ArrayList<DataPoint> points = new ArrayList<>();
			// lineNum counts data lines only, starting at 1, so it is one less than the line's
			// position in the file.
			for (int lineNum=1; in.hasNextLine(); lineNum++) {
				
				// parse out the values on this line
				String[] valueTexts = in.nextLine().split(",");
				if (valueTexts.length != features.length) {
					throw new IOException("Line " + lineNum + " should have exactly " + features.length + " values, but it has " + valueTexts.length + ".");
				}
				Value[] values = new Value[features.length];
				for (int v=0; v<values.length; v++) {
					values[v] = valueFuncs[v].apply(valueTexts[v]);
					if (values[v] == null)
						throw new IOException("Line " + lineNum + ": \"" + valueTexts[v] + "\" is not a value of " + features[v] + ".");
				}
				
				// add this point to the data set
				points.add(new DataPoint(null, new ImmutableArray<>(values)));
			}
			
			// Going through the public constructor runs check, which type-checks every parsed
			// value against its feature.
			return new DataSet(Utilities.getFileName(file), new ImmutableArray<>(features), points);
		}
	}
	private static final long serialVersionUID = Settings.VERSION_UID;
	
	/**
	 * The name of this data set, as a short name, phrase, or short description.
	 */
	public final String name;
	
	/**
	 * The features (or attributes) represented by the values of this data set.
	 */
	public final ImmutableArray<Feature<?>> features;
	
	/**
	 * The points (or examples) that hold all the values of this data set.
	 * The order of the points matches the order they were listed in the data-input file.
	 */
	public final ImmutableArray<DataPoint> points;
	
	/**
	 * Creates a new data set with the given name, features, and data points,
	 * associating each data point with this data set.
	 * 
	 * @see #read(File)
	 * @see #DataSet(String, ImmutableArray, Iterable)
	 */
	private DataSet(String name, ImmutableArray<Feature<?>> features, DataPoint[] points) {
		this.name = name;
		this.features = features;
		this.points = new ImmutableArray<>(points);
		// Each point is replaced in the array by the result of associate, which links it to this
		// data set.
		for (int i = 0 ; i < points.length ; i++)
			points[i] = points[i].associate(this);
	}
	
	/**
	 * Creates a new data set with the given name, features, and data points.
	 * 
	 * @param name
	 *     the name of this data set
	 * @param features
	 *     the features that describe the data points
	 * @param points
	 *     the data points (or samples) in the data set
	 * 
	 * @throws IllegalArgumentException
	 *     if the given collection of data points does not match the given array of features
	 * @see #read(File)
	 */
	public DataSet(String name, ImmutableArray<Feature<?>> features, Iterable<DataPoint> points) {
		// check is static, so it can run as an argument to this(...) before any field is set.
		this(name, features, check(features, points));
	}
	
	/**
	 * Checks the lengths and values of the given data points to see if they conform to
	 * the given features, and returns them as an array.
	 */
	private final static DataPoint[] check(ImmutableArray<Feature<?>> features, Iterable<DataPoint> points) {

		ArrayList<DataPoint> checkedPoints = new ArrayList<>();
		for (DataPoint point : points) {
			
			// make sure the point has one value per feature
			if (point.values.size() != features.size())
				throw new IllegalArgumentException("All points must have " + features.size() + " features.");
			
			// make sure the values are of the correct type
			for (int f=0; f<features.size(); f++) {
				// isAssignableFrom accepts subclasses of the feature's type, not just the exact
				// class.
				if (!features.get(f).type.isAssignableFrom(point.values.get(f).getClass())) {
					throw new IllegalArgumentException("The value \"" + point.values.get(f) + "\" is not " + features.get(f).type.getSimpleName().toLowerCase() + ".");
				}
			}
			
			// everything checks out
			checkedPoints.add(point);
		}

		if (checkedPoints.size() == 0)
			return new DataPoint[] {};
		// The array's element type is the first point's runtime class. A list of LabeledDataPoint
		// therefore yields LabeledDataPoint[], and every later point must be that class or toArray
		// throws ArrayStoreException. An empty input yields a plain DataPoint[].
		return checkedPoints.toArray((DataPoint[])Array.newInstance(checkedPoints.get(0).getClass(), checkedPoints.size()));
	}
	
	@Override
	public String toString() {
		return name;
	}
	
	/**
	 * Gets all the values of a feature for all the points in the data set.
	 * The iteration order of the returned list matches the iteration order of {@link #points}.
	 * 
	 * @param feature
	 *     the feature to get the values of
	 */
	protected final <V extends Value>ArrayList<V> values(Feature<V> feature) {
		ArrayList<V> values = new ArrayList<>(points.size());
		for (DataPoint point : points) {
			values.add(point.get(feature));
		}
		return values;
	}
	
	/**
	 * Gets all the values of a feature.
	 * 
	 * @param <V>
	 *     the subtype of values to get
	 * @param feature
	 *     the feature to get those values for
	 * @return
	 *     a set containing each unique value that is found for the given feature
	 * 
	 * @see #values(Feature)
	 */
	public <V extends Value>Set<V> getValues(Feature<V> feature) {
		// Nominal values keep first-seen order. Other values are sorted by compareTo in a TreeSet,
		// so two values with the same number collapse into one entry.
		Set<V> values = (feature.isNominal() ? new LinkedHashSet<>() : new TreeSet<>());
		values.addAll(values(feature));
		return values;
	}
	
	/**
	 * Gets the largest value found in the data set for a given feature.
	 * 
	 * @param feature
	 *     the feature to get the largest value for
	 * @return
	 *     the largest value for the given feature,
	 *     or {@code null} if the data set is empty
	 * @throws UnsupportedOperationException
	 *     if the feature is not a {@link Numeric} type
	 * 
	 * @see Numeric
	 * @see #getMin(Feature)
	 * @see #getMean(Feature)
	 */
	public Numeric getMax(Feature<?> feature) {
		
		if (!feature.isNumeric())
			throw new UnsupportedOperationException("Max is only defined for numeric features.");
		
		// find the largest of the values
		Numeric max = null;
		for (Numeric value : this.<Numeric>values((Feature<Numeric>) feature)) {
			// comesAfter is strict, so when values tie the earliest point's value is kept. The
			// same holds for getMin.
			if (max == null || value.comesAfter(max))
				max = value;
		}
		return max;
	}
	
	/**
	 * Gets the smallest value found in the data set for a given feature.
	 * 
	 * @param feature
	 *     the feature to get the smallest value for
	 * @return
	 *     the smallest value for the given feature,
	 *     or {@code null} if the data set is empty
	 * @throws UnsupportedOperationException
	 *     if the feature is not a {@link Numeric} type
	 * 
	 * @see Numeric
	 * @see #getMax(Feature)
	 * @see #getMean(Feature)
	 */
	public Numeric getMin(Feature<?> feature) {
		
		if (!feature.isNumeric())
			throw new UnsupportedOperationException("Min is only defined for numeric features.");
		
		// find the smallest of the values
		Numeric min = null;
		for (Numeric value : this.<Numeric>values((Feature<Numeric>) feature)) {
			if (min == null || value.comesBefore(min))
				min = value;
		}
		return min;
	}
	
	/**
	 * Gets the mean of all the values of a feature.
	 * 
	 * @param feature
	 *     the feature to get the mean for
	 * @return
	 *     the mean value for the feature, or a {@link Interval} with value 0 if the data set is empty
	 * @throws UnsupportedOperationException
	 *     if the feature is not an {@link Interval} type
	 * 
	 * @see Numeric
	 * @see #getMax(Feature)
	 * @see #getMin(Feature)
	 */
	public Interval getMean(Feature<?> feature) {
		
		if (!feature.isInterval())
			throw new UnsupportedOperationException("Mean is only defined for interval features.");
		
		// compute the mean
		double meanTotal = 0;
		double meanCount = 0;
		for (Value value : this.values(feature)) {
			meanTotal += Interval.class.cast(value).number;
			meanCount++;
		}
		// An empty data set gives 0 rather than 0/0, which would be NaN.
		return new Interval(meanCount == 0 ? 0 : meanTotal / meanCount);
	}
	
	/**
	 * Gets the median of all the values of a feature.
	 * For a {@link Numeric} type feature, this corresponds to the "middle" value.
	 * 
	 * @param feature
	 *     the feature to get the median for
	 * @return
	 *     the median value for the feature, or {@code null} if the feature is empty
	 * @throws UnsupportedOperationException
	 *     if the feature is not a {@link Numeric} type
	 * 
	 * @see #getMax(Feature)
	 * @see #getMin(Feature)
	 * @see #getMode(Feature)
	 */
	public <V extends Value>V getMedian(Feature<V> feature) {
		
		if (!feature.isNumeric())
			throw new UnsupportedOperationException("Median is only defined for numeric features.");
		
		// get the middle value
		ArrayList<V> values = values(feature);
		// The raw cast is needed because V is not declared Comparable. The isNumeric check above
		// guarantees Numeric.compareTo applies.
		Collections.sort((ArrayList) values);
		// For even counts this picks the upper of the two middle values without averaging.
		// Example: four values give index 2.
		return values.size() == 0 ? null : values.get(values.size()/2);
	}
	
	/**
	 * Gets the most commonly occurring value of a feature, ie. the one that occurs most frequently.
	 * 
	 * @param feature
	 *     the feature to get the mode for
	 * @return
	 *     the mode value for the feature, or {@code null} if the feature is empty
	 * 
	 * @see #getMedian(Feature)
	 */
	public <V extends Value>V getMode(Feature<V> feature) {
		
		// count the number of occurrences of each unique value for this feature
		HashMap<V,Integer> valueCounts = new HashMap<>();
		V mode = null;
		// Starting at -1 makes the first value become the mode. With no values the result stays
		// null.
		int modeCount = -1;
		for (V value : values(feature)) {
			int count;
			if (valueCounts.containsKey(value))
				count = valueCounts.get(value) + 1;
			else
				count = 1;
			valueCounts.put(value, count);
			
			// if this is the largest so far, use it as the new mode
			if (count > modeCount) {
				mode = value;
				modeCount = count;
			}
		}
		
		return mode;
	}
	
	/**
	 * Returns a new {@link DataSet} without the given {@link Feature feature},
	 * i.e. the feature and its value in every sample are removed.
	 *
	 * @param feature	the feature to remove
	 */
	public DataSet remove(Feature<?> feature) {
		// The result goes through the public constructor, so the reduced points are re-checked
		// against the reduced features.
		return new DataSet(name, removeFeatureFromFeatures(feature), removeFeatureFromPoints(feature));
	}
	
	protected ImmutableArray<Feature<?>> removeFeatureFromFeatures(Feature<?> feature) {
		ArrayList<Feature<?>> newFeatures = new ArrayList<>();
		for (Feature<?> f : features) {
			// Matching uses Feature.equals, so both name and type must agree. An absent feature
			// leaves the list unchanged.
			if (!f.equals(feature))
				newFeatures.add(f);
		}
		return new ImmutableArray<>(newFeatures.toArray(new Feature[newFeatures.size()]));
	}
	
	protected ArrayList<DataPoint> removeFeatureFromPoints(Feature<?> feature) {
		ArrayList<DataPoint> newPoints = new ArrayList<>(points.size()); 
		for (DataPoint p : points) {
			newPoints.add(p.remove(feature));
		}
		return newPoints;
	}
}
