package edu.torrirex.ai.csp;

import edu.torrirex.ai.csp.kr.Domain;
import edu.torrirex.ai.csp.kr.NotEqualsConstraint;
import edu.torrirex.ai.csp.kr.Problem;
import edu.torrirex.ai.csp.kr.Variable;

import java.util.LinkedHashMap;

/**
 * Initializes a map coloring problem from a string.
 *
 */
public class MapColoring extends Problem {

	/**
	 * The colors a region may take. They are compared by reference, so each
	 * region shares these same objects.
	 */
	private static final String[] COLORS = { "red", "green", "blue", "yellow" };

	/**
	 * Creates a map coloring problem using a string.
	 * 
	 * @param map One line per region, of the form
	 * {@code REGION,NEIGHBOR,NEIGHBOR,...}.
	 */
	public MapColoring(String map) {
		final LinkedHashMap<String, Variable> regions = new LinkedHashMap<String, Variable>();
		for (String line : map.split("\n")) {
			final String[] names = line.trim().split(",");
			final Variable region = region(regions, names[0]);
			for (int i = 1; i < names.length; ++i) {
				final Variable neighbor = region(regions, names[i]);
				addConstraint(new NotEqualsConstraint(region, neighbor));
				addConstraint(new NotEqualsConstraint(neighbor, region));
			}
		}
	}

	/**
	 * Returns the variable of a region, adding it with every color on first use.
	 */
	private Variable region(LinkedHashMap<String, Variable> regions, String name) {
		Variable variable = regions.get(name);
		if (variable == null) {
			variable = new Variable(name);
			regions.put(name, variable);
			addVariable(variable, new Domain(variable, COLORS));
		}
		return variable;
	}

}
