package edu.torrirex.ai.rl;

import java.io.Serializable;

/**
 * An action an agent can take in a {@link StochasticProcess}.
 */
public interface Action extends Serializable {

}
