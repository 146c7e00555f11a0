package edu.torrirex.ai.dpll;

import edu.torrirex.ai.sat.Assignment;
import edu.torrirex.ai.sat.Clause;
import edu.torrirex.ai.sat.Literal;
import edu.torrirex.ai.sat.Value;
import edu.torrirex.ai.sat.Variable;

/** An implementation of the Davis-Putnam-Logemann-Loveland algorithm.
 *
 *  The DPLL algorithm is a recursive, depth-first backtracking search. In the
 *  case of ties it's necessary to make a choice; here unit clauses are chosen
 *  in the order they appear, then pure literals in the order they appear, and
 *  otherwise the first unassigned variable is used.
 */
public final class DpllSolver extends BacktrackingSolver {

	/** Constructs a DPLL solver. */
	public DpllSolver() {
		super("DPLL");
	}

	@Override
	public final boolean solve(final Assignment assignments) {
		// base case: the current assignment satisfies the problem
		if(assignments.getValue() == Value.TRUE) {
			return true;
		}

		// early termination: not all clauses can be satisfied, try another
		if(assignments.getValue() == Value.FALSE) {
			return false;
		}

		// try the unit clause production rule: the first unassigned literal of
		// the first undecided clause which has exactly one unassigned literal
		Literal unit = null;
		// The label lets the inner loop leave both loops at once, so the first unit clause found
		// is the one used.
		search:
		for(final Clause clause : assignments.problem.clauses) {
			// A clause that is already true is skipped even if one literal is unassigned. If it is
			// still undecided with one unknown literal, every other literal is false, so that
			// literal must be made true.
			if(assignments.getClauseValue(clause) == Value.UNKNOWN && assignments.countUnknownLiterals(clause) == 1) {
				for(final Literal literal : clause.literals) {
					if(assignments.getLiteralValue(literal) == Value.UNKNOWN) {
						unit = literal;
						break search;
					}
				}
			}
		}
		if(unit != null) {
			// Only the forced value is tried. If it fails, this branch fails without trying the
			// opposite value.
			return tryAssignment(assignments, unit.variable, unit.valence ? Value.TRUE : Value.FALSE);
		}

		// try the pure literal production rule: an unassigned variable which
		// appears with only one valence among the undecided clauses
		Literal pure = null;
		for(final Variable candidate : assignments.problem.variables) {
			if(assignments.getVariableValue(candidate) == Value.UNKNOWN) {
				Literal positive = null;
				Literal negative = null;
				for(final Literal literal : candidate.literals) {
					// Only undecided clauses count. An occurrence in a clause that is already true
					// does not stop a literal from being pure.
					if(assignments.getClauseValue(literal.clause) == Value.UNKNOWN) {
						if(literal.valence && positive == null) {
							positive = literal;
						} else if(!literal.valence && negative == null) {
							negative = literal;
						}
					}
				}
				// Exactly one valence must be seen. A variable found in no undecided clause has
				// neither and is not pure.
				if((positive != null && negative == null) || (positive == null && negative != null)) {
					pure = positive == null ? negative : positive;
					break;
				}
			}
		}
		if(pure != null) {
			// Making a pure literal true cannot falsify any undecided clause, so the opposite
			// value is never tried.
			return tryAssignment(assignments, pure.variable, pure.valence ? Value.TRUE : Value.FALSE);
		}

		// otherwise try the first unassigned variable
		Variable variable = null;
		for(final Variable candidate : assignments.problem.variables) {
			if(assignments.getVariableValue(candidate) == Value.UNKNOWN) {
				variable = candidate;
				break;
			}
		}

		// TRUE is tried first. A failed try restores the variable, so the FALSE branch starts from
		// the same state.
		if(tryAssignment(assignments, variable, Value.TRUE)) {
			return true;
		} else if(tryAssignment(assignments, variable, Value.FALSE)) {
			return true;
		} else {
			return false;
		}
	}
}
