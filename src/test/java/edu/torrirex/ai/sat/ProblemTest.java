/*
 * Tests the SAT problem built from a propositional formula. It checks the conversion to clauses,
 * and the variables in order of appearance with the literal for each place they occur. It also
 * checks that an Assignment gives three-valued results for literals, clauses and the whole formula
 * while counting its work against a budget. The clauses helper prints the clauses compactly, so
 * each conversion can be checked as one string.
 */
package edu.torrirex.ai.sat;

import static org.junit.jupiter.api.Assertions.*;

import edu.torrirex.ai.OperationsBudgetExceededException;
import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.logic.AtomicProposition;
import edu.torrirex.ai.logic.Conjunction;
import edu.torrirex.ai.logic.Disjunction;
import edu.torrirex.ai.logic.Implication;
import edu.torrirex.ai.logic.Negation;
import edu.torrirex.ai.logic.Proposition;

import org.junit.jupiter.api.Test;

class ProblemTest {

	static final AtomicProposition P = new AtomicProposition("p"), Q = new AtomicProposition("q"), R = new AtomicProposition("r");

	/** The clauses, each literal as -name when negated. */
	static String clauses(Proposition formula) {
		// Prints each clause in brackets with a space between literals. The last literal is found
		// by identity against the clause's final element, so no space follows it.
		final StringBuilder string = new StringBuilder();
		for(Clause clause : new Problem("f", formula).clauses) {
			string.append('[');
			for(Literal literal : clause.literals)
				string.append(literal.valence ? "" : "-").append(literal.variable).append(literal == clause.literals.get(clause.literals.size() - 1) ? "" : " ");
			string.append(']');
		}
		return string.toString();
	}

	@Test
	void convertsToClauses() {
		// p → q becomes ¬p ∨ q, a single clause.
		assertEquals("[-p q]", clauses(new Implication(P, Q)));
		assertEquals("[-p -q]", clauses(new Negation(new Conjunction(P, Q))));
		// ¬(p → q) is p ∧ ¬q, which gives two unit clauses.
		assertEquals("[p][-q]", clauses(new Negation(new Implication(P, Q))));
		assertEquals("[-p][q]", clauses(new Negation(new Disjunction(P, new Negation(Q)))));
		// (p ∧ q) ∨ r distributes into (p ∨ r) ∧ (q ∨ r).
		assertEquals("[p r][q r]", clauses(new Disjunction(new Conjunction(P, Q), R)));
		assertEquals("[-p q r]", clauses(new Implication(new Conjunction(P, new Negation(Q)), R)));
		// A literal repeated in a clause is kept once.
		assertEquals("[p]", clauses(new Disjunction(P, P)));
		// An empty conjunction is true and gives no clauses; an empty disjunction is false and
		// gives one empty clause.
		assertEquals("", clauses(new Conjunction()));
		assertEquals("[]", clauses(new Disjunction()));
		// p → false leaves only ¬p, while p → true gives no clause at all.
		assertEquals("[-p]", clauses(new Implication(P, new Disjunction())));
		assertEquals("", clauses(new Implication(P, new Conjunction())));
	}

	@Test
	void variablesAndTheirOccurrences() {
		final Problem problem = new Problem("f", new Conjunction(new Disjunction(Q, P), new Implication(P, R)));
		// Variables are listed in the order they are first met: q, p, r.
		assertEquals("[q, p, r]", problem.variables.toString());
		final Variable p = problem.variables.get(1);
		assertSame(P, p.proposition);
		// p occurs positive in q ∨ p and negated in ¬p ∨ r, the second clause.
		assertEquals(2, p.literals.size());
		assertTrue(p.literals.get(0).valence);
		assertFalse(p.literals.get(1).valence);
		assertSame(problem.clauses.get(1), p.literals.get(1).clause);
	}

	@Test
	void assignmentValuesClausesAndTheFormula() {
		final Problem problem = new Problem("f", new Conjunction(new Disjunction(P, Q), new Implication(P, R)));
		// The test expects the first three setValue calls to pass within the budget of 3 and the
		// fourth to throw.
		final Assignment assignment = new Assignment(problem, new SearchBudget(3, SearchBudget.INFINITE_TIME));
		final Variable p = problem.variables.get(0), q = problem.variables.get(1), r = problem.variables.get(2);
		final Clause first = problem.clauses.get(0), second = problem.clauses.get(1);
		assertEquals(Value.UNKNOWN, assignment.getValue());
		assertEquals(2, assignment.countUnknownLiterals(first));

		// p true satisfies p ∨ q and makes ¬p false, which leaves r as the one unknown literal in
		// ¬p ∨ r.
		assignment.setValue(p, Value.TRUE);
		assertEquals(Value.TRUE, assignment.getClauseValue(first));
		assertEquals(Value.FALSE, assignment.getLiteralValue(second.literals.get(0)));
		assertEquals(Value.UNKNOWN, assignment.getValue(second));
		assertEquals(1, assignment.countUnknownLiterals(second));
		assertEquals(Value.UNKNOWN, assignment.getValue());

		// r false makes ¬p ∨ r false, so the whole formula is false even though q is still
		// unknown.
		assignment.setValue(r, Value.FALSE);
		assertEquals(Value.FALSE, assignment.getValue(second));
		assertEquals(Value.FALSE, assignment.getValue());
		assertEquals(1, assignment.countFalseClauses());

		// Setting r again overwrites its value, so the second clause and the formula become true
		// while q stays unknown.
		assignment.setValue(r, Value.TRUE);
		assertEquals(Value.TRUE, assignment.getValue());
		assertEquals(Value.UNKNOWN, assignment.getVariableValue(q));
		// This fourth setValue exceeds the budget of 3 operations.
		assertThrows(OperationsBudgetExceededException.class, () -> assignment.setValue(q, Value.TRUE));
	}
}
