package edu.torrirex.ai.data;

import edu.torrirex.ai.Settings;
import edu.torrirex.ai.util.ImmutableArray;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One sample of a {@link DataSet}: a value for each of the set's features, in the set's feature order.
 */
public class DataPoint implements Serializable {
	
	private static final long serialVersionUID = Settings.VERSION_UID;
	
	/**
	 * The data set this point belongs to, or {@code null} until it is associated with one.
	 */
	public final DataSet set;
	
	/**
	 * The values of this point, one per feature of {@link #set}.
	 */
	public final ImmutableArray<Value> values;
	
	/**
	 * Creates a data point with the given data set (may be {@code null}) and values.
	 */
	public DataPoint(DataSet set, ImmutableArray<Value> values) {
		this.set = set;
		this.values = values;
	}
	
	/**
	 * Gets the value of the given feature, found by the feature's position in the set's features.
	 */
	public <V extends Value>V get(Feature<V> feature) {
		int f = 0;
		while (!set.features.get(f).equals(feature))
			f++;
		return (V) values.get(f);
	}
	
	/**
	 * Returns a copy of this point that belongs to the given data set.
	 */
	public DataPoint associate(DataSet set) {
		return new DataPoint(set, values);
	}
	
	/**
	 * Returns a copy of this point without the value of the given feature, belonging to no data set yet.
	 */
	public DataPoint remove(Feature<?> feature) {
		return new DataPoint(null, without(feature));
	}
	
	/**
	 * The values of this point except that of the given feature.
	 */
	protected ImmutableArray<Value> without(Feature<?> feature) {
		ArrayList<Value> kept = new ArrayList<>();
		for (int f = 0; f < values.size(); f++) {
			if (!set.features.get(f).equals(feature))
				kept.add(values.get(f));
		}
		return new ImmutableArray<>(kept.toArray(new Value[kept.size()]));
	}
}
