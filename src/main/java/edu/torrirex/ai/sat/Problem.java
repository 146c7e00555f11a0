package edu.torrirex.ai.sat;

import edu.torrirex.ai.logic.AtomicProposition;
import edu.torrirex.ai.logic.Conjunction;
import edu.torrirex.ai.logic.Disjunction;
import edu.torrirex.ai.logic.Implication;
import edu.torrirex.ai.logic.Literal;
import edu.torrirex.ai.logic.Negation;
import edu.torrirex.ai.logic.Proposition;
import edu.torrirex.ai.util.ImmutableArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A satisfiability problem: a formula in conjunctive normal form, made from
 * any formula of atomic propositions, negations, conjunctions, disjunctions and
 * implications.
 */
public class Problem {

	/** The name. */
	public final String name;

	/** One variable per atomic proposition, in order of first appearance. */
	public final ImmutableArray<Variable> variables;

	/** The clauses, all of which must be true. */
	public final ImmutableArray<Clause> clauses;

	/**
	 * Converts a formula to clauses.
	 *
	 * @param name the name
	 * @param formula the formula
	 */
	public Problem(String name, Proposition formula) {
		this.name = name;
		final List<Set<Literal>> cnf = convert(formula, true);
		// Counting each atom's occurrences first gives each variable an array just large enough.
		final LinkedHashMap<AtomicProposition, Integer> counts = new LinkedHashMap<>();
		for(Set<Literal> clause : cnf)
			for(Literal literal : clause)
				counts.merge(atom(literal), 1, Integer::sum);
		final Variable[] variables = new Variable[counts.size()];
		final HashMap<AtomicProposition, Variable> byAtom = new HashMap<>();
		for(Map.Entry<AtomicProposition, Integer> entry : counts.entrySet()) {
			variables[byAtom.size()] = new Variable(entry.getKey(), byAtom.size(), entry.getValue());
			byAtom.put(entry.getKey(), variables[byAtom.size()]);
		}
		final int[] filled = new int[variables.length];
		final Clause[] clauses = new Clause[cnf.size()];
		for(int i = 0; i < clauses.length; i++) {
			clauses[i] = new Clause(cnf.get(i).size());
			int j = 0;
			for(Literal literal : cnf.get(i)) {
				final Variable variable = byAtom.get(atom(literal));
				final edu.torrirex.ai.sat.Literal occurrence = new edu.torrirex.ai.sat.Literal(variable, literal instanceof AtomicProposition, clauses[i]);
				clauses[i].array[j++] = occurrence;
				variable.occurrences[filled[variable.index]++] = occurrence;
			}
		}
		this.variables = new ImmutableArray<>(variables);
		this.clauses = new ImmutableArray<>(clauses);
	}

	@Override
	public String toString() {
		return name;
	}

	private static AtomicProposition atom(Literal literal) {
		return (AtomicProposition) (literal instanceof AtomicProposition ? literal : literal.negate());
	}

	/**
	 * Returns the clauses of the formula, or of its negation when not positive:
	 * implications are rewritten as disjunctions, negations pushed inward, and
	 * disjunctions distributed over conjunctions.
	 */
	private static List<Set<Literal>> convert(Proposition formula, boolean positive) {
		if(formula instanceof AtomicProposition) {
			final Set<Literal> clause = new LinkedHashSet<>();
			clause.add(positive ? (AtomicProposition) formula : ((AtomicProposition) formula).negate());
			return List.of(clause);
		} else if(formula instanceof Negation) {
			return convert(((Negation) formula).argument, !positive);
		} else if(formula instanceof Implication) {
			// a -> b is (not a) or b; its negation is a and (not b).
			final Implication implication = (Implication) formula;
			return combine(!positive, List.of(convert(implication.antecedent, !positive), convert(implication.consequent, positive)));
		}
		// The negation of a conjunction is a disjunction of negations, and vice versa.
		final boolean conjunction = formula instanceof Conjunction;
		final ArrayList<List<Set<Literal>>> parts = new ArrayList<>();
		for(Proposition argument : conjunction ? ((Conjunction) formula).arguments : ((Disjunction) formula).arguments)
			parts.add(convert(argument, positive));
		return combine(conjunction == positive, parts);
	}

	/**
	 * Joins the clauses of each part: for a conjunction all of them (none when
	 * there are no parts, which is true); for a disjunction the union of one
	 * clause from each part, for every choice (the empty clause, false, when
	 * there are no parts).
	 */
	private static List<Set<Literal>> combine(boolean conjunction, List<List<Set<Literal>>> parts) {
		List<Set<Literal>> result = new ArrayList<>();
		if(!conjunction)
			result.add(new LinkedHashSet<>());
		for(List<Set<Literal>> part : parts) {
			if(conjunction) {
				result.addAll(part);
			} else {
				final List<Set<Literal>> product = new ArrayList<>();
				for(Set<Literal> left : result) {
					for(Set<Literal> right : part) {
						final Set<Literal> clause = new LinkedHashSet<>();
						clause.addAll(left);
						clause.addAll(right);
						product.add(clause);
					}
				}
				result = product;
			}
		}
		return result;
	}
}
