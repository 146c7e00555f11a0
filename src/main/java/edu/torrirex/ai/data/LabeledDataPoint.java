package edu.torrirex.ai.data;

import edu.torrirex.ai.Settings;
import edu.torrirex.ai.util.ImmutableArray;

/**
 * A {@link DataPoint} with a label, the class or category it belongs to.
 * The label is not one of the point's values; the set's {@link LabeledDataSet#labels} feature gets it.
 */
public class LabeledDataPoint extends DataPoint {
	
	private static final long serialVersionUID = Settings.VERSION_UID;
	
	/**
	 * The label of this point.
	 */
	public final Value label;
	
	/**
	 * Creates a labeled data point with the given data set (may be {@code null}), values and label.
	 */
	public LabeledDataPoint(DataSet set, ImmutableArray<Value> values, Value label) {
		super(set, values);
		this.label = label;
	}
	
	/**
	 * Gets the value of the given feature, or the label for the set's label feature.
	 */
	@Override
	public <V extends Value>V get(Feature<V> feature) {
		if (set instanceof LabeledDataSet && feature.equals(((LabeledDataSet) set).labels))
			return (V) label;
		return super.get(feature);
	}
	
	@Override
	public LabeledDataPoint associate(DataSet set) {
		return new LabeledDataPoint(set, values, label);
	}
	
	@Override
	public LabeledDataPoint remove(Feature<?> feature) {
		return new LabeledDataPoint(null, without(feature), label);
	}
	
	/**
	 * Returns a copy of this point without its label, still belonging to this point's data set.
	 */
	public DataPoint removeLabel() {
		return new DataPoint(set, values);
	}
}
