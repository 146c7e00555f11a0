/*
 * Keeps a table of action values per state and acts greedily on it. Each state maps to one array
 * with a slot per action, and the slot comes from the action's position in the list given to the
 * constructor. Rows are created with zeros the first time a state is read or written. The learner
 * in this package fills the table through the package-private methods, and the finished table then
 * serves as the policy.
 */
package edu.torrirex.ai.rl.learn;

import edu.torrirex.ai.Settings;
import edu.torrirex.ai.rl.Action;
import edu.torrirex.ai.rl.Policy;
import edu.torrirex.ai.rl.State;
import edu.torrirex.ai.util.ImmutableArray;

import java.util.HashMap;

public final class QTablePolicy implements Policy {
  static { final long VERSION_UID = Settings.VERSION_UID; }

  private final ImmutableArray<Action>  actions;
  private final HashMap<Action,Integer> actionIndices;
  private final HashMap<State,Double[]> qTable;

  QTablePolicy(ImmutableArray<Action> actions) {
    actionIndices = new HashMap<Action,Integer>();
    qTable        = new HashMap<State,Double[]>();
    this.actions = actions;
    // If the list holds an action twice, the later position wins. An action not in the list has no
    // index, so unboxing the missing index throws a NullPointerException.
    for (int i = 0; i < actions.size(); i++)
      actionIndices.put(actions.get(i), i);
  }

  public final Action choose(State state) {
    return bestAction(state);
  }

  final double getValue(State state, Action action) {
    return valuesFor(state)[actionIndices.get(action)];
  }

  final void setValue(State state, Action action, double value) {
    valuesFor(state)[actionIndices.get(action)] = value;
  }

  final double maxValue(State state) {
    double v = Double.NEGATIVE_INFINITY;
    for (Action a : actions)
      if (getValue(state, a) > v)
        v = getValue(state, a);
    return v;
  }

  final Action bestAction(State state) {
    Action a = null;
    double v = Double.NEGATIVE_INFINITY;
    // The strict comparison keeps the first action in list order on ties, so a fresh all-zero row
    // yields the first action. Null is returned only if no value beats negative infinity, for
    // example with an empty action list.
    for (Action candidate : actions)
      if (getValue(state, candidate) > v) {
        a = candidate;
        v = getValue(state, a);
      }
    return a;
  }

  // States not seen before get a row of zero values
  private final Double[] valuesFor(State state) {
    Double[] values;
    // Reads insert rows too, so maxValue on an unseen next state adds a zero row.
    if ((values = qTable.get(state)) == null) {
      values = new Double[actions.size()];
      for (int i = 0; i < values.length; i++)
        values[i] = 0.0d;
      qTable.put(state, values);
    }
    return values;
  }
}
