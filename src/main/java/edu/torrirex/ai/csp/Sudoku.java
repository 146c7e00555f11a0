package edu.torrirex.ai.csp;

import edu.torrirex.ai.csp.kr.Domain;
import edu.torrirex.ai.csp.kr.NotEqualsConstraint;
import edu.torrirex.ai.csp.kr.Problem;
import edu.torrirex.ai.csp.kr.Solution;
import edu.torrirex.ai.csp.kr.Variable;

/**
 * Initializes a standard sudoku problem from a string.
 *
 */
public class Sudoku extends Problem {
	
	/**
	 * Creates a sudoku puzzle using a string.
	 * 
	 * @param puzzle A puzzle input string where ' ' character indicates a
	 * blank space and any number in the numeral set indicates the value of the
	 * space.
	 */
	public Sudoku(String puzzle) {
		
		// remove characters that are not spaces or digits
		
		puzzle = puzzle.replaceAll("[^\\d ]", "");
		
		// add 81 variables and domains capable of storing values
		// 1 to 9 inclusive
		
		final Variable[] variables = new Variable[9 * 9];
		// i walks the 81 cells in row-major order (A1..A9, then B1..), matching the stripped
		// puzzle. For example, C4 is 2*9+3 = 21.
		int i = 0;
		for (String row : new String[] {
			"A", "B", "C", "D", "E", "F", "G", "H", "I"
		}) for (int column = 1; column <= 9; ++column) {
			Variable variable = new Variable(row + column);
			variables[i] = variable;
			Domain domain = new Domain(variable, new Integer[] {1, 2, 3, 4, 5, 6, 7, 8, 9});
			// Border characters are stripped, so each grid line gives 9 characters and the puzzle
			// must hold at least 81 spaces or digits, or charAt throws.
			if (puzzle.charAt(i) != ' ') {
				domain.set(Integer.parseInt(puzzle.substring(i, i + 1)));
			}
			addVariable(variable, domain);
			++i;
		}
		
		// ensure columns, rows, and boxes store unique values
		
		final Variable[] set = new Variable[9];
		
		// Row starts are 0, 9, ..., 72, each covering 9 consecutive indices.
		for (int row = 0; row < 81; row += 9) {
			i = 0;
			for (int column = row; column < row + 9; ++column) {
				set[i] = variables[column];
				++i;
			}
			mutex(set);
		}
		
		for (int column = 0; column < 9; ++column) {
			i = 0;
			// Column c collects c, c+9, ..., c+72.
			for (int row = column; row < column + 81; row += 9) {
				set[i] = variables[row];
				++i;
			}
			mutex(set);
		}

		// Box corners use row offsets 0, 27, 54 and column offsets 0, 3, 6. For example, corner 30
		// yields 30-32, 39-41 and 48-50.
		for (int row = 0; row < 81; row += 27) {
			for (int column = 0; column < 9; column += 3) {
				set[0] = variables[row + column];
				set[1] = variables[row + column + 1];
				set[2] = variables[row + column + 2];
				set[3] = variables[row + column + 9];
				set[4] = variables[row + column + 10];
				set[5] = variables[row + column + 11];
				set[6] = variables[row + column + 18];
				set[7] = variables[row + column + 19];
				set[8] = variables[row + column + 20];
				mutex(set);
			}
		}
		
	}
	
	/**
	 * Ensures each variable in the list has a different value.
	 * 
	 * @param set Mutually exclusive variables that cannot be assigned the
	 * same value.
	 */
	private final void mutex(Variable[] set) {
		// Each unordered pair is visited once: 36 pairs for a group of 9, giving 72 constraints.
		for (int i = 0; i < set.length - 1; ++i) {
			for (int j = i + 1; j < set.length; ++j) {
				 addConstraint(new NotEqualsConstraint(set[i], set[j]));
 				// Both directions are added, so each variable of the pair appears on the left side
 				// of a constraint.
 				addConstraint(new NotEqualsConstraint(set[j], set[i]));
			}
		}
	}
	
	/**
	 * Formats the solution as a Sudoku grid followed by the general
	 * representation of the solution.  Solutions of other problems use their
	 * own representation.
	 * 
	 * @param solution Solution to format.
	 * @return A string representation of the solution.
	 */
	@Override
	public String toString(Solution solution) {
		if (!(solution.problem instanceof Sudoku)) return solution.toString();
		String str = "";
		int i = 0;
		for (Variable variable : solution.problem.variables) {
			// A border line goes before every 27 cells (three rows) and a bar before every 3
			// cells. After each 9th cell the row is closed.
			if (i % (3 * 9) == 0) str += "+---+---+---+\n";
			if (i % 3 == 0) str += "|";
			Domain domain = solution.getDomain(variable);
			// A cell whose domain does not have exactly one value prints as a blank.
			str += domain.size() == 1 ? domain.getValue() : " ";
			if (++i % 9 == 0) str += "|\n";
		}
		str += "+---+---+---+\n";
		return str + super.toString(solution);
	}
	
	/**
	 * Looks up the domain for a variable given the variable's name using some
	 * linear search.
	 * 
	 * @param variable String name of a variable of the form "&lt;row&gt;&lt;
	 * column&gt;" where row is the row represented by the character in the set
	 * {@code A, B, C, D, E, F, G, H, I} with {@code A} positioned at the top of
	 * the grid and column is the column represented by an integer in the range
	 * 1 to 9 inclusive.
	 * @return The domain of the given variable.
	 * @throws IllegalArgumentException if the given variable cannot be found.
	 */
	public Domain getDomain(String variable) {
		for (Variable candidate : variables) {
			if (!candidate.name.equals(variable.toString())) continue;
			return getDomain(candidate);
		}
		throw new IllegalArgumentException("Variable " + variable +
			" not defined");
	}
	
}
