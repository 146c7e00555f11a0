package edu.torrirex.ai.ml;

import edu.torrirex.ai.ml.nn.Database;
import edu.torrirex.ai.ml.nn.Example;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The 26 capital letters, each drawn on a 5 by 7 grid.
 */
public class AlphabetDatabase implements Database {
	/** The grid's width in cells. */
	public static final int WIDTH = 5;
	/** The grid's height in cells. */
	public static final int HEIGHT = 7;

	// Each letter's 7 rows of 5 cells, top to bottom; '#' is a filled cell.
	private static final String[] LETTERS = {
		".###.#...##...#######...##...##...#",
		"####.#...##...#####.#...##...#####.",
		".###.#...##....#....#....#...#.###.",
		"####.#...##...##...##...##...#####.",
		"######....#....####.#....#....#####",
		"######....#....####.#....#....#....",
		".###.#...##....#.####...##...#.###.",
		"#...##...##...#######...##...##...#",
		".###...#....#....#....#....#...###.",
		"..###...#....#....#....#.#..#..##..",
		"#...##..#.#.#..##...#.#..#..#.#...#",
		"#....#....#....#....#....#....#####",
		"#...###.###.#.##...##...##...##...#",
		"#...###..##.#.##..###...##...##...#",
		".###.#...##...##...##...##...#.###.",
		"####.#...##...#####.#....#....#....",
		".###.#...##...##...##.#.##..#..##.#",
		"####.#...##...#####.#.#..#..#.#...#",
		".#####....#.....###.....#....#####.",
		"#####..#....#....#....#....#....#..",
		"#...##...##...##...##...##...#.###.",
		"#...##...##...##...##...#.#.#...#..",
		"#...##...##...##.#.##.#.##.#.#.#.#.",
		"#...##...#.#.#...#...#.#.#...##...#",
		"#...##...#.#.#...#....#....#....#..",
		"#####....#...#...#...#...#....#####",
	};

	private final ArrayList<Example> examples = new ArrayList<Example>();

	/**
	 * Creates one example per letter: the cells row by row as input (1 filled, 0 empty) and a 1
	 * at the letter's place among 26 outputs.
	 */
	public AlphabetDatabase() {
		for (int letter = 0; letter < LETTERS.length; letter++) {
			double[] input = new double[WIDTH * HEIGHT];
			for (int i = 0; i < input.length; i++) {
				input[i] = LETTERS[letter].charAt(i) == '#' ? 1 : 0;
			}
			double[] output = new double[LETTERS.length];
			output[letter] = 1;
			examples.add(new Example(String.valueOf((char) ('A' + letter)), input, output));
		}
	}

	@Override
	public Iterator<Example> iterator() {
		return examples.iterator();
	}
}
