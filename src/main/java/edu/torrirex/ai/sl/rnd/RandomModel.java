/*
 * Answers each classification with a label picked uniformly at random from those given at
 * construction; equal seeds give equal answer sequences.
 */
package edu.torrirex.ai.sl.rnd;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.Settings;
import edu.torrirex.ai.data.DataPoint;
import edu.torrirex.ai.data.Value;
import edu.torrirex.ai.sl.Model;

import java.util.Collection;
import java.util.Random;

public final class RandomModel implements Model {
	
	private final Random random;
	private final Value[] labels;
	
	public RandomModel(final int seed, final Collection labels) {
		random = new Random(seed);
		this.labels = (Value[])labels.toArray(new Value[labels.size()]);
	}

	@Override
	public final Value classify(final DataPoint point, 
			final SearchBudget budget) {
		// Point and budget are unused; with no labels, nextInt(0) throws IllegalArgumentException.
		return labels[random.nextInt(labels.length)];
	}

	static {
		final long v = Settings.VERSION_UID;
	}
	
}
