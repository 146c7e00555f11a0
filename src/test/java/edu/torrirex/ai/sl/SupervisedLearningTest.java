/*
 * Trains each learner on small one-feature data sets built by data() and checks single
 * classifications whose expected labels follow from hand calculation. The benchmark test reads the
 * HTML that Main.benchmark writes and checks the per-dataset accuracy and the mean column for each
 * learner. The naive Bayes test also checks the discrete and Gaussian likelihoods directly,
 * without training a model.
 */
package edu.torrirex.ai.sl;

import static org.junit.jupiter.api.Assertions.*;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.data.*;
import edu.torrirex.ai.sl.dt.DecisionTreeLearner;
import edu.torrirex.ai.sl.ex.ExampleLearner;
import edu.torrirex.ai.sl.knn.KNNLearner;
import edu.torrirex.ai.sl.nb.DiscreteLikelihood;
import edu.torrirex.ai.sl.nb.GaussianLikelihood;
import edu.torrirex.ai.sl.nb.NaiveBayesLearner;
import edu.torrirex.ai.sl.nn.NeuralNetworkLearner;
import edu.torrirex.ai.sl.rnd.RandomLearner;
import edu.torrirex.ai.util.ImmutableArray;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

class SupervisedLearningTest {

	private static final Feature<Nominal> COLOUR = new Feature<>("colour", Nominal.class);
	private static final Feature<Interval> X = new Feature<>("x", Interval.class);

	private static Value value(Object o) {
		// Strings become nominal values and any Number becomes an interval value via doubleValue;
		// other types fail the cast.
		return o instanceof String ? new Nominal((String) o) : new Interval(((Number) o).doubleValue());
	}

	/** A set of one feature, from pairs of value and label. */
	private static LabeledDataSet data(String name, Feature<?> feature, Object... pairs) {
		ArrayList<LabeledDataPoint> points = new ArrayList<>();
		// Pairs are read as value then label, so an odd count fails on the missing label; each
		// point passes null as its first argument.
		for (int i = 0; i < pairs.length; i += 2)
			points.add(new LabeledDataPoint(null, new ImmutableArray<>(new Value[] {value(pairs[i])}), value(pairs[i + 1])));
		return new LabeledDataSet(name, new ImmutableArray<>(new Feature<?>[] {feature}), new Feature<>("label", Nominal.class), points);
	}

	private static String classify(Learner learner, LabeledDataSet data, Object value) {
		Model model = learner.learn(data, SearchBudget.INFINITE);
		// The query point is tied to the training set so that it shares that set's features; the
		// label is compared by its string form.
		return model.classify(new DataPoint(data, new ImmutableArray<>(new Value[] {value(value)})), SearchBudget.INFINITE).toString();
	}

	@Test
	void benchmarkWritesAccuracyPerLearnerAndDataSet() {
		LabeledDataSet colours = data("colours", COLOUR, "red", "a", "red", "a", "red", "a", "blue", "b", "blue", "b", "blue", "b");
		LabeledDataSet same = data("same", COLOUR, "red", "a", "blue", "a", "red", "a");
		Learner failing = new Learner("failing") {
			@Override
			public Model learn(LabeledDataSet data, SearchBudget budget) {
				throw new IllegalStateException();
			}
		};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The failing learner throws on every data set, yet its row still appears with 0%, so
		// benchmark must absorb the exception and continue with the other learners.
		Main.benchmark(new Learner[] {new MajorityLearner(), new DecisionTreeLearner(), failing}, new LabeledDataSet[] {colours, same}, 1000, 1000, out);
		String page = out.toString();
		assertTrue(page.contains("<th>colours</th><th>same</th><th>Mean</th>"), page);
		// Colours is a three-to-three tie, so any single label matches half the points; same is
		// all "a"; the mean (50 + 100) / 2 gives 75%.
		assertTrue(page.contains("<tr><td>majority</td><td>50%</td><td>100%</td><td>75%</td></tr>"), page);
		assertTrue(page.contains("<tr><td>dtree</td><td>100%</td><td>100%</td><td>100%</td></tr>"), page);
		assertTrue(page.contains("<tr><td>failing</td><td>0%</td><td>0%</td><td>0%</td></tr>"), page);
	}

	@Test
	void decisionTreeSplitsAndVotesForAnUnseenValue() {
		LabeledDataSet colours = data("c", COLOUR, "red", "yes", "green", "yes", "blue", "no", "red", "yes", "blue", "no");
		assertEquals("no", classify(new DecisionTreeLearner(), colours, "blue"));
		// Purple was never seen; the expected "yes" matches the overall count of three yes to two
		// no.
		assertEquals("yes", classify(new DecisionTreeLearner(), colours, "purple"));
		LabeledDataSet sizes = data("s", X, 1, "small", 2, "small", 3, "small", 10, "big", 11, "big", 12, "big");
		// Six falls on the small side and seven on the big side, which fits a threshold at 6.5,
		// the midpoint of 3 and 10.
		assertEquals("small", classify(new DecisionTreeLearner(), sizes, 6));
		assertEquals("big", classify(new DecisionTreeLearner(), sizes, 7));
	}

	@Test
	void nearestNeighborsTakeTheMajorityOfFive() {
		LabeledDataSet line = data("l", X, 0, "a", 1, "a", 2, "b", 3, "b", 4, "b", 10, "a", 11, "a", 12, "a");
		// From 0, the five nearest points are 0 and 1 (a) and 2, 3, 4 (b), so b wins three to two;
		// from 12, they are 12, 11, 10 (a) and 4, 3 (b).
		assertEquals("b", classify(new KNNLearner(), line, 0));
		assertEquals("a", classify(new KNNLearner(), line, 12));
	}

	@Test
	void naiveBayesLikelihoods() {
		LabeledDataSet colours = data("c", COLOUR, "red", "yes", "red", "yes", "blue", "yes", "blue", "no", "blue", "no");
		DiscreteLikelihood discrete = new DiscreteLikelihood(COLOUR, new Nominal("yes"), colours);
		// Among the three yes points, two are red, so the likelihood is 2/3; green never occurs
		// with yes and gets exactly zero.
		assertEquals(2.0 / 3, discrete.apply(new Nominal("red")), 1e-9);
		assertEquals(0.0, discrete.apply(new Nominal("green")));
		// For blue, yes scores 3/5 * 1/3 = 0.2 and no scores 2/5 * 1 = 0.4.
		assertEquals("no", classify(new NaiveBayesLearner(), colours, "blue"));

		LabeledDataSet xs = data("x", X, 2, "yes", 4, "yes", 8, "no", 10, "no");
		GaussianLikelihood gaussian = new GaussianLikelihood(X, new Nominal("yes"), xs);
		// The yes points 2 and 4 give mean 3 and, dividing by n, variance 1; the density at the
		// mean is therefore 1/sqrt(2*pi), and one unit away it is exp(-0.5) times that.
		assertEquals(1 / Math.sqrt(2 * Math.PI), gaussian.apply(new Interval(3)), 1e-9);
		assertEquals(Math.exp(-0.5) / Math.sqrt(2 * Math.PI), gaussian.apply(new Interval(4)), 1e-9);
		// Seven lies four deviations from the yes mean of 3 but two from the no mean of 9, which
		// has the same spread and the same prior.
		assertEquals("no", classify(new NaiveBayesLearner(), xs, 7));
	}

	@Test
	void networkLearnsASeparableSet() {
		// The classes are split by a gap between 3 and 8; the loop expects the threshold x < 5 to
		// separate them.
		LabeledDataSet xs = data("x", X, 1, "low", 2, "low", 3, "low", 8, "high", 9, "high", 10, "high");
		for (int x : new int[] {1, 3, 8, 10})
			assertEquals(x < 5 ? "low" : "high", classify(new NeuralNetworkLearner(), xs, x));
		// -2 and 5 are a quarter and a half of the way from 0 to the bounds -4 and 10.
		LabeledDataSet signs = data("s", X, -4, "neg", -2, "neg", 5, "pos", 10, "pos");
		assertEquals("neg", classify(new NeuralNetworkLearner(), signs, -2));
		assertEquals("pos", classify(new NeuralNetworkLearner(), signs, 5));
	}

	@Test
	void majorityAndRandomIgnoreThePoint() {
		LabeledDataSet colours = data("c", COLOUR, "red", "a", "red", "b", "blue", "b");
		// Labels are a once and b twice, so b is expected even though a red point also carries a.
		assertEquals("b", classify(new MajorityLearner(), colours, "red"));
		for (Learner learner : new Learner[] {new RandomLearner(), new ExampleLearner()}) {
			Model model = learner.learn(colours, SearchBudget.INFINITE);
			HashSet<Value> labels = new HashSet<>();
			// Fifty draws for a single point are expected to yield every label of the set, so a
			// learner that only ever returns one label fails.
			for (int i = 0; i < 50; i++)
				labels.add(model.classify(colours.points.get(0), SearchBudget.INFINITE));
			assertEquals(colours.getValues(colours.labels), labels);
		}
	}
}
