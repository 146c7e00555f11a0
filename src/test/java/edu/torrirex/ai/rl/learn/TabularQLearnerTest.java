/*
 * Checks that TabularQLearner's constructor rejects a rate, discount or noise outside 0 to 1 and
 * accepts 0 and 1 themselves. The first argument only labels each case.
 */
package edu.torrirex.ai.rl.learn;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class TabularQLearnerTest {

    @Test
    void refusesARateOutsideZeroToOne() {
        assertThrows(IllegalArgumentException.class,
                () -> new TabularQLearner("rate", 1.5, 0.5, 0.5, 0) {});
        assertThrows(IllegalArgumentException.class,
                () -> new TabularQLearner("discount", 0.5, -0.1, 0.5, 0) {});
        assertThrows(IllegalArgumentException.class,
                () -> new TabularQLearner("noise", 0.5, 0.5, 2, 0) {});
        // 0 and 1 both pass, so the allowed range includes both ends.
        assertDoesNotThrow(() -> new TabularQLearner("bounds", 0, 1, 1, 0) {});
    }
}
