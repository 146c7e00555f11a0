package edu.torrirex.ai.rl;

import edu.torrirex.ai.Settings;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A panel that draws a {@link StochasticProcess} after each action.
 */
public abstract class ProcessPanel extends JPanel {

	private static final long serialVersionUID = Settings.VERSION_UID;

	/**
	 * The pause after each drawn action, in milliseconds.
	 */
	public final int delay;

	/**
	 * Creates a panel.
	 *
	 * @param delay the pause after each drawn action, in milliseconds
	 */
	public ProcessPanel(int delay) {
		this.delay = delay;
	}

	/**
	 * Draws an action and its outcome on the Swing thread, then pauses for
	 * {@link #delay} milliseconds.
	 *
	 * @param action the action taken
	 * @param transition its outcome
	 */
	public void update(Action action, Transition transition) {
		try {
			SwingUtilities.invokeAndWait(() -> doUpdate(action, transition));
			Thread.sleep(delay);
		} catch (InterruptedException | InvocationTargetException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Draws an action and its outcome; runs on the Swing thread.
	 *
	 * @param action the action taken
	 * @param transition its outcome
	 */
	protected abstract void doUpdate(Action action, Transition transition);
}
