/*
 * Checks several utilities: loading the single Runnable class from a JAR built at test time,
 * decimal division, operation and time limits on a SearchBudget, cycle refusal and topological
 * iteration in a DirectedAcyclicGraph, and FIFO tie-breaking in MinPriorityQueue. The JARs are
 * written into a JUnit temporary folder from the class files of this test's own class loader.
 */
package edu.torrirex.ai.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import edu.torrirex.ai.OperationsBudgetExceededException;
import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.TimeBudgetExceededException;

class UtilitiesTest {

	/**
	 * Empty Runnable classes; only their class files matter, as entries in the test JARs.
	 */
	public static class PlugIn implements Runnable {
		public void run() {
		}
	}

	public static class OtherPlugIn implements Runnable {
		public void run() {
		}
	}

	/**
	 * JUnit injects a new temporary directory for each test and removes it afterwards.
	 */
	@TempDir
	Path folder;

	private File jar(Class<?>... classes) throws IOException {
		// The file is named by its class count, so a later JAR with the same count in the same
		// test overwrites the earlier file.
		File file = folder.resolve(classes.length + ".jar").toFile();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file))) {
			for (Class<?> type : classes) {
				// Nested classes keep their dollar sign, giving for example
				// edu/torrirex/ai/util/UtilitiesTest$PlugIn.class.
				String name = type.getName().replace('.', '/') + ".class";
				out.putNextEntry(new ZipEntry(name));
				try (InputStream in = type.getClassLoader().getResourceAsStream(name)) {
					in.transferTo(out);
				}
			}
		}
		return file;
	}

	@Test
	void loadsTheOnePlugInOfAJar() throws Exception {
		// A JAR with exactly one Runnable implementation loads it; a JAR with none, or with two,
		// is expected to raise ClassNotFoundException.
		assertTrue(Utilities.loadFromJARFile(Runnable.class, jar(PlugIn.class, UtilitiesTest.class)) instanceof PlugIn);
		assertThrows(ClassNotFoundException.class, () -> Utilities.loadFromJARFile(Runnable.class, jar(UtilitiesTest.class)));
		assertThrows(ClassNotFoundException.class, () -> Utilities.loadFromJARFile(Runnable.class, jar(PlugIn.class, OtherPlugIn.class)));
	}

	@Test
	void dividesBeyondTheDividendsDigits() {
		// One eighth needs three decimal places, more than the single digit of the dividend.
		assertEquals(0.125, Utilities.divide(1, 8));
	}

	@Test
	void budgetStopsAtItsOperationsAndTime() throws InterruptedException {
		SearchBudget budget = new SearchBudget(2, SearchBudget.INFINITE_TIME);
		budget.incrementOperations();
		budget.incrementOperations();
		assertTrue(budget.hasBeenExhausted());
		// The third increment passes the limit of two; it throws, and the count still reads 2.
		assertThrows(OperationsBudgetExceededException.class, budget::incrementOperations);
		assertEquals(2, budget.getOperations());
		SearchBudget time = new SearchBudget(SearchBudget.INFINITE_OPERATIONS, 1);
		// Sleeping 5 outlasts a time limit of 1, so checkTime must throw.
		Thread.sleep(5);
		assertThrows(TimeBudgetExceededException.class, time::checkTime);
		assertThrows(IllegalArgumentException.class, () -> new SearchBudget(-2, 0));
		assertFalse(SearchBudget.INFINITE.hasBeenExhausted());
	}

	@Test
	void graphRefusesACycleAndIteratesInTopologicalOrder() {
		DirectedAcyclicGraph<String> graph = new DirectedAcyclicGraph<String>().add("b", "c").add("a", "b");
		// Adding c to a would close the loop a, b, c; add signals refusal with null, and a
		// self-loop is refused in the same way.
		assertNull(graph.add("c", "a"));
		assertNull(graph.add("a", "a"));
		List<String> order = new ArrayList<>();
		// Adding a to c is consistent with the existing edges, so iteration must list a before b
		// and b before c.
		graph.add("a", "c").forEach(order::add);
		assertEquals(List.of("a", "b", "c"), order);
	}

	@Test
	void queuePopsLowestPriorityFirstAndTiesInPushOrder() {
		MinPriorityQueue queue = new MinPriorityQueue();
		queue.push("late", 2);
		queue.push("first", 1);
		// Second ties with first at priority 1, so it must pop after first because it was pushed
		// later.
		queue.push("second", 1);
		assertEquals("first", queue.pop());
		assertEquals("second", queue.pop());
		assertEquals("late", queue.pop());
		assertTrue(queue.isEmpty());
	}
}
