/*
 * Tests reading CSV files into data sets. Each header column starts with a level, nominal,
 * interval or ordinal, and an ordinal column lists its values after semicolons. In a labeled set
 * the last column becomes the labels. The tests check statistics by level, removing a feature or
 * the labels, and rejection of a bad header or a short row.
 */
package edu.torrirex.ai.data;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataSetTest {

	@TempDir
	Path dir;

	private File csv(String text) throws IOException {
		// Each call overwrites the same people.csv, and the test expects the name without its
		// extension as the data set name.
		return Files.writeString(dir.resolve("people.csv"), text).toFile();
	}

	@Test
	void readsALabeledSetWithItsStatistics() throws IOException {
		// Ordinal values keep the listed order, so small, medium and large take ranks 0, 1 and 2.
		LabeledDataSet data = LabeledDataSet.read(csv("nominal sex,interval age,ordinal size;small;medium;large,nominal smoker\n"
			+ "male,12.5,medium,no\nfemale,8.5,small,yes\nmale,30,large,no\nfemale,20,medium,no\n"));
		Feature<?> sex = data.features.get(0), age = data.features.get(1), size = data.features.get(2);
		assertEquals("people", data.name);
		assertEquals("age", age.name);
		assertEquals("size", size.name);
		assertFalse(age.equals(null));
		assertEquals("smoker", data.labels.name);
		assertEquals(new Interval(8.5), data.getMin(age));
		assertEquals(new Interval(30), data.getMax(age));
		// The mean of 12.5, 8.5, 30 and 20 is 71 / 4 = 17.75.
		assertEquals(17.75, data.getMean(age).number);
		// For the sorted ages 8.5, 12.5, 20 and 30 the expected median is the upper middle value,
		// 20, not an average.
		assertEquals(new Interval(20), data.getMedian(age));
		assertEquals(new Ordinal("large", 2), data.getMax(size));
		assertEquals(new Ordinal("medium", 1), data.getMedian(size));
		assertEquals(new Nominal("male"), data.getMode(sex));
		assertEquals(new Nominal("no"), data.getMode(data.labels));
		// Ordinal values have no mean.
		assertThrows(UnsupportedOperationException.class, () -> data.getMean(size));

		// Removing age gives a new set with two features, while point 1, the female row, keeps its
		// size and label.
		LabeledDataSet noAge = data.remove(age);
		assertEquals(2, noAge.features.size());
		assertEquals(new Ordinal("small", 0), noAge.points.get(1).get(size));
		assertEquals(new Nominal("yes"), noAge.points.get(1).label);
		// The label column cannot be removed as a feature.
		assertThrows(UnsupportedOperationException.class, () -> data.remove(data.labels));

		DataSet unlabeled = data.removeLabels();
		assertEquals(3, unlabeled.features.size());
		assertFalse(unlabeled.points.get(1) instanceof LabeledDataPoint);
		assertEquals(new Nominal("female"), unlabeled.points.get(1).get(sex));
	}

	@Test
	void refusesABadHeaderOrRow() throws IOException {
		File badPrefix = csv("nominal sex,number age\nmale,12\n");
		// An unknown level prefix is refused, and the message names the column.
		assertTrue(assertThrows(IOException.class, () -> DataSet.read(badPrefix)).getMessage().contains("number age"));
		File shortRow = csv("nominal sex,interval age\nmale\n");
		// A row with fewer values than header columns is refused.
		assertThrows(IOException.class, () -> DataSet.read(shortRow));
	}
}
