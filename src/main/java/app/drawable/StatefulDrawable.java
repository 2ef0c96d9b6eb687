/*
 * Implements a container drawable that shows one child per matching state set. StateListState
 * keeps one state-set array per child, indexed in step with the children: addStateSet stores a set
 * with its child and indexOfStateSet returns the first child whose set matches. extractStateSet
 * builds such sets from XML attributes, and subclasses choose a child in onStateChange. mutate and
 * applyTheme keep the shared constant state and the current selection consistent.
 */
package app.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

abstract class StatefulDrawable extends DrawableContainer {
	private boolean mutated;
	private StateListState constantState;

	StatefulDrawable(final StateListState state) {
		// With a null state, setConstantState is never called here, so constantState stays null
		// until a subclass sets one, and mutate relies on it.
		if (state != null) setConstantState(state);
	}

	/**
	 * Re-applies the current state once the theme has been applied.
	 *
	 * @see #onStateChange(int[])
	 * @see #getState()
	 */
	@Override
	public void applyTheme(final Resources.Theme theme) {
		super.applyTheme(theme);
		// Runs the subclass selection again with the existing state after super has applied the
		// theme.
		onStateChange(getState());
	}

	@Override
	abstract protected boolean onStateChange(int[] stateSet);

	/**
	 * Also keeps a typed reference to the state when it is a {@link StateListState}.
	 */
	@Override
	protected void setConstantState(final DrawableContainer.DrawableContainerState state) {
		super.setConstantState(state);
		// Other state types leave the previous typed reference in place.
		if (state instanceof StateListState) constantState = (StateListState) state;
	}

	/**
	 * Builds a state set from the boolean attributes, skipping id and drawable;
	 * attributes set to false are stored negated.
	 */
	int[] extractStateSet(final AttributeSet attrs) {
		int j = 0;

		final int count = attrs.getAttributeCount();
		final int[] states = new int[count];

		for (int i = 0; i < count; i++) {
			final int attr = attrs.getAttributeNameResource(i);
			// A name with no resource id gives 0; skipped entries do not advance j.
			if (attr == 0 || attr == android.R.attr.id || attr == android.R.attr.drawable) continue;
			// For example, state_pressed="false" is stored as -state_pressed, which StateSet
			// matching reads as "must not be set".
			states[j++] = attrs.getAttributeBooleanValue(i, false) ? attr : -attr;
		}

		// Four attributes that include id and drawable trim to a set of length 2.
		return StateSet.trimStateSet(states, j);
	}

	@Override
	public Drawable mutate() {
		// Only the first call where super returns this prepares the state; later calls return
		// without doing anything.
		if (!mutated && super.mutate() == this) {
			constantState.prepareMutate();
			mutated = true;
		}
		return this;
	}

	abstract static class StateListState extends DrawableContainer.DrawableContainerState {
		int[][] stateSets;

		StateListState(final StateListState other, final StatefulDrawable owner, final Resources res) {
			super(other, owner, res);

			if (other != null) {
				stateSets = other.stateSets;
			} else {
				// Sized to the container capacity; growStates keeps it at that length as the
				// container grows.
				stateSets = new int[getCapacity()][];
			}
		}

		int indexOfStateSet(final int[] states) {
			final int[][] stateSets = this.stateSets;
			final int count = getChildCount();
			for (int i = 0; i < count; i++) {
				// The first match wins, so insertion order sets priority; an empty set matches
				// every state, so any child added after it is never reached.
				if (StateSet.stateSetMatches(stateSets[i], states))
					return i;
			}

			return -1;
		}

		@Override
		abstract void prepareMutate();

		@Override
		public void growStates(final int oldCount, final int newCount) {
			super.growStates(oldCount, newCount);
			final int[][] newArray = new int[newCount][];
			// Only the old entries are copied, so the new slots stay null until addStateSet fills
			// them.
			System.arraycopy(stateSets, 0, newArray, 0, oldCount);
			stateSets = newArray;
		}

		int addStateSet(final int[] stateSet, final Drawable drawable) {
			final int pos = addChild(drawable);
			// pos comes from addChild, so stateSets must already cover that index.
			stateSets[pos] = stateSet;
			return pos;
		}
	}
}
