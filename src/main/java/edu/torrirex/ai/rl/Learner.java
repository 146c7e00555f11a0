package edu.torrirex.ai.rl;

/**
 * A reinforcement learning algorithm, which learns a {@link Policy} by acting
 * in a {@link StochasticProcess}.
 */
public abstract class Learner {

	private final String name;

	/**
	 * Creates a learner.
	 *
	 * @param name the learner's name
	 */
	public Learner(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Learns a policy for a process, acting in it until its budget is
	 * exhausted.
	 *
	 * @param process the process to learn, its budget set
	 * @return the learned policy
	 */
	public abstract Policy learn(StochasticProcess process);
}
