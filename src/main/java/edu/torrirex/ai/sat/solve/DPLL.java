/*
 * Decides whether a clause set can be satisfied by a recursive search over an Assignment,
 * extending BacktrackingSolver under the name "DPLL". Each call stops at once if the assignment
 * already settles the problem. Otherwise it prefers a value forced by a unit clause, then a
 * pure-literal value, and only then branches on the first unassigned variable, TRUE before FALSE.
 * Each chosen value goes to the inherited tryAssignment, and its boolean result becomes this
 * call's result.
 */
package edu.torrirex.ai.sat.solve;

import edu.torrirex.ai.dpll.BacktrackingSolver;
import edu.torrirex.ai.sat.Assignment;
import edu.torrirex.ai.sat.Clause;
import edu.torrirex.ai.sat.Literal;
import edu.torrirex.ai.sat.Value;
import edu.torrirex.ai.sat.Variable;

public class DPLL
    extends BacktrackingSolver {

    public DPLL() {
        super("DPLL");
    }

    @Override
    public boolean solve(Assignment assignment) {

        // A fully decided assignment ends the recursion, while UNKNOWN falls through to the search
        // steps below.
        if (assignment.getValue() == Value.TRUE) {
            return true;
        } else if (assignment.getValue() == Value.FALSE) {
            return false;
        }

        // Unit propagation: an undecided clause with exactly one unknown literal.
        Literal unitLiteral = null;
        // Only the first unit clause found is used; e.g. for clause (x or not y) with x FALSE and
        // y UNKNOWN, the unit literal is not y, so y is set FALSE.
        for (Clause clause : assignment.problem.clauses) {
            if (assignment.getValue(clause) != Value.UNKNOWN) {
                continue;
            }
            if (assignment.countUnknownLiterals(clause) == 1) {
                for (Literal literal : clause.literals) {
                    if (assignment.getValue(literal) == Value.UNKNOWN) {
                        unitLiteral = literal;
                        break;
                    }
                }
            }
            if (unitLiteral != null) {
                break;
            }
        }
        // A unit literal's value is forced, so no second branch is tried.
        if (unitLiteral != null) {
            if (unitLiteral.valence) {
                return tryAssignment(assignment, unitLiteral.variable, Value.TRUE);
            } else {
                return tryAssignment(assignment, unitLiteral.variable, Value.FALSE);
            }
        }

        // Pure literal: an unknown variable appearing with only one sign in undecided clauses.
        Literal pureLiteral = null;
        // Variables absent from every undecided clause end with both literals null and are
        // skipped.
        for (Variable variable : assignment.problem.variables) {
            if (assignment.getValue(variable) != Value.UNKNOWN) {
                continue;
            }
            Literal positiveLiteral = null;
            Literal negativeLiteral = null;
            for (Literal literal : variable.literals) {
                if (assignment.getValue(literal.clause) != Value.UNKNOWN) {
                    continue;
                }
                if (literal.valence) {
                    if (positiveLiteral == null) {
                        positiveLiteral = literal;
                    }
                } else {
                    if (negativeLiteral == null) {
                        negativeLiteral = literal;
                    }
                }
            }
            // Only one sign occurs, so giving the variable that sign's value satisfies every
            // undecided clause it appears in.
            if ((positiveLiteral != null) && (negativeLiteral == null)
                || (positiveLiteral == null) && (negativeLiteral != null)) {
                pureLiteral
                    = positiveLiteral == null ? negativeLiteral
                        : positiveLiteral;
                break;
            }
        }
        if (pureLiteral != null) {
            if (pureLiteral.valence) {
                return tryAssignment(assignment, pureLiteral.variable, Value.TRUE);
            } else {
                return tryAssignment(assignment,
                    pureLiteral.variable, Value.FALSE);
            }
        }

        Variable variable = firstUnassigned(assignment);

        // If TRUE fails, FALSE is tried; if both fail, the caller must backtrack.
        if (tryAssignment(assignment, variable, Value.TRUE)) {
            return true;

        } else if (tryAssignment(assignment, variable, Value.FALSE)) {
            return true;

        } else {
            return false;
        }
    }
}
