package edu.torrirex.ai.sl;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.data.DataPoint;
import edu.torrirex.ai.data.LabeledDataPoint;
import edu.torrirex.ai.data.LabeledDataSet;
import edu.torrirex.ai.util.Utilities;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Compares supervised learners on labeled data sets.
 */
public class Main {
	
	/**
	 * Benchmarks each learner on each data set: every third point (index % 3 == 2) is held out,
	 * the learner learns the rest and then classifies the held-out points. A learner that throws
	 * scores 0 on that data set. Progress goes to {@link System#out}; the results are written to
	 * the output as an HTML page with a row per learner, a column per data set and the mean accuracy.
	 * 
	 * @param learners
	 *     the learners to compare
	 * @param dataSets
	 *     the data sets to learn from
	 * @param budget
	 *     the time (ms) each learner has to learn each data set
	 * @param timeout
	 *     the time (ms) each model has to classify one point
	 * @param output
	 *     where to write the HTML page (not closed)
	 */
	public static void benchmark(Learner[] learners, LabeledDataSet[] dataSets, long budget, long timeout, OutputStream output) {
		double[][] accuracy = new double[learners.length][dataSets.length];
		for (int d = 0; d < dataSets.length; d++) {
			LabeledDataSet data = dataSets[d];
			ArrayList<LabeledDataPoint> training = new ArrayList<>();
			ArrayList<LabeledDataPoint> testing = new ArrayList<>();
			for (int i = 0; i < data.points.size(); i++)
				(i % 3 == 2 ? testing : training).add(data.points.get(i));
			LabeledDataSet trainingSet = new LabeledDataSet(data.name, data.features, data.labels, training);
			for (int l = 0; l < learners.length; l++) {
				System.out.println("Learner \"" + learners[l] + "\" on data set \"" + data + "\"...");
				try {
					Model model = learners[l].learn(trainingSet, new SearchBudget(SearchBudget.INFINITE_OPERATIONS, budget));
					int correct = 0;
					for (LabeledDataPoint point : testing) {
						DataPoint unlabeled = point.removeLabel();
						if (point.label.equals(model.classify(unlabeled, new SearchBudget(SearchBudget.INFINITE_OPERATIONS, timeout))))
							correct++;
					}
					accuracy[l][d] = (double) correct / testing.size();
				} catch (Exception e) {
					System.out.println("  failed: " + e);
					accuracy[l][d] = 0;
				}
				System.out.println("  accuracy " + Utilities.percent(accuracy[l][d]));
			}
		}
		
		PrintWriter html = new PrintWriter(new OutputStreamWriter(output, StandardCharsets.UTF_8));
		html.println("<!DOCTYPE html>\n<html>\n<head><meta charset=\"UTF-8\"><title>Supervised learning benchmark</title></head>\n<body>");
		html.println("<h1>Supervised learning benchmark</h1>\n<p>Test accuracy on every third point of each data set.</p>");
		html.print("<table border=\"1\">\n<tr><th>Learner</th>");
		for (LabeledDataSet data : dataSets)
			html.print("<th>" + data + "</th>");
		html.println("<th>Mean</th></tr>");
		for (int l = 0; l < learners.length; l++) {
			html.print("<tr><td>" + learners[l] + "</td>");
			double sum = 0;
			for (int d = 0; d < dataSets.length; d++) {
				html.print("<td>" + Utilities.percent(accuracy[l][d]) + "</td>");
				sum += accuracy[l][d];
			}
			html.println("<td>" + Utilities.percent(dataSets.length == 0 ? 0 : sum / dataSets.length) + "</td></tr>");
		}
		html.println("</table>\n</body>\n</html>");
		html.flush();
	}
}
