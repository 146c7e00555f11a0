/*
 * Flattens a step's precondition and effect formulas into literal arrays once, so regression can
 * test them on every expansion without rebuilding them.
 */
package edu.torrirex.ai.planning.reg;

import edu.torrirex.ai.logic.Literal;
import edu.torrirex.ai.planning.Step;
import edu.torrirex.ai.planning.Utilities;

final class StepInfo {
	
	public final Step step;
	
	public final Literal[] preconditions;
	
	public final Literal[] effects, negatedEffects;
	
	public StepInfo(RegressionSearch search, Step step) {
		this.step = step;
		this.preconditions = Utilities.toLiterals(step.precondition);
		this.effects = Utilities.toLiterals(step.effect);
		// The cloned array is negated in place, leaving effects untouched, so negatedEffects[i] is
		// the negation of effects[i].
		this.negatedEffects = effects.clone();
		for (int i = 0; i < negatedEffects.length; i++) {
			negatedEffects[i] = negatedEffects[i].negate();
		}
	}

}
