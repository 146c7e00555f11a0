/*
 * Tests first-order literals and a hash-set state. The first test unifies a lifted proposition
 * with ground ones, substitutes the bindings and checks equality, hashing and negation, plus each
 * case where unification returns null. The second treats HashState as a closed world: a
 * proposition never added is false, makeTrue on a conjunction adds or removes each literal, and a
 * state made with the copy constructor changes apart from its source.
 */
package edu.torrirex.ai.logic;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class LogicTest {

	static final Constant TRUCK = new Constant("truck"), DEPOT = new Constant("depot"), CITY = new Constant("city");

	@Test
	void unifiesAndSubstitutesLiteralsWithVariables() {
		final Variable x = new Variable("?x"), y = new Variable("?y");
		final AtomicProposition lifted = new AtomicProposition("at", x, y), ground = new AtomicProposition("at", TRUCK, DEPOT);
		assertFalse(lifted.isGround());

		// Unifying at(?x, ?y) with at(truck, depot) binds ?x to truck and ?y to depot, so the
		// substituted literal must equal the ground one and hash the same.
		final Bindings bindings = lifted.unify(ground, Bindings.EMPTY);
		final Literal substituted = lifted.substitute(bindings);
		assertTrue(substituted.isGround());
		assertEquals(ground, substituted);
		assertEquals(ground.hashCode(), substituted.hashCode());
		assertEquals("(not (at truck depot))", lifted.negate().substitute(bindings).toString());
		assertEquals(ground.negate(), lifted.negate().substitute(bindings));
		// Negating twice is expected to return the very same object.
		assertSame(ground, ground.negate().negate());

		// Bindings already made must be respected, and chains of variables followed.
		assertNull(lifted.unify(new AtomicProposition("at", TRUCK, CITY), bindings));
		// at(?x, ?x) fails against at(truck, depot) because ?x cannot be both truck and depot.
		assertNull(new AtomicProposition("at", x, x).unify(ground, Bindings.EMPTY));
		// ?x is bound to ?y and ?y to depot, so get must follow the chain to give depot for both.
		final Bindings chain = new AtomicProposition("at", x, x).unify(new AtomicProposition("at", y, DEPOT), Bindings.EMPTY);
		assertEquals(DEPOT, chain.get(x));
		assertEquals(DEPOT, chain.get(y));

		// Predicate, arity and sign must agree.
		assertNull(lifted.unify(new AtomicProposition("in", TRUCK, DEPOT), Bindings.EMPTY));
		assertNull(lifted.unify(new AtomicProposition("at", TRUCK), Bindings.EMPTY));
		assertNull(lifted.unify(ground.negate(), Bindings.EMPTY));
		assertNull(lifted.negate().unify(ground, Bindings.EMPTY));
		// Two negations unify through their inner propositions, binding ?y to depot.
		assertEquals(DEPOT, lifted.negate().unify(ground.negate(), Bindings.EMPTY).get(y));
		assertTrue(ground.negate() instanceof Negation);
	}

	@Test
	void hashStateIsAClosedWorld() {
		final AtomicProposition truckAtDepot = new AtomicProposition("at", TRUCK, DEPOT), truckInCity = new AtomicProposition("at", TRUCK, CITY);
		final HashState state = new HashState();
		assertFalse(truckAtDepot.isTrue(state));
		assertTrue(truckAtDepot.negate().isTrue(state));

		// The second conjunct is built from new Constant objects, so the state must match
		// propositions by value.
		new Conjunction(truckAtDepot, new AtomicProposition("at", new Constant("truck"), new Constant("depot"))).makeTrue(state);
		assertTrue(truckAtDepot.isTrue(state));
		assertFalse(truckAtDepot.negate().isTrue(state));

		final HashState next = new HashState(state);
		// The copy gets the negated literal, which must remove at(truck, depot) from it alone.
		new Conjunction(truckAtDepot.negate(), truckInCity).makeTrue(next);
		assertTrue(new Conjunction(truckAtDepot.negate(), truckInCity).isTrue(next));
		assertTrue(truckAtDepot.isTrue(state));
		assertFalse(truckInCity.isTrue(state));

		assertTrue(new Disjunction(truckInCity, truckAtDepot).isTrue(state));
		// An empty disjunction is false and an empty conjunction is true.
		assertFalse(new Disjunction().isTrue(state));
		assertTrue(new Conjunction().isTrue(state));
		// With its premise false the implication holds.
		assertTrue(new Implication(truckInCity, truckAtDepot.negate()).isTrue(state));
		assertFalse(new Implication(truckAtDepot, truckInCity).isTrue(state));
		assertTrue(new Negation(new Conjunction(truckAtDepot, truckInCity)).isTrue(state));
		// makeTrue on a disjunction throws, even with a single disjunct.
		assertThrows(UnsupportedOperationException.class, () -> new Disjunction(truckInCity).makeTrue(state));
	}
}
