/*
 * Keeps a container's children in a shared state object. A state starts either empty with room for
 * ten or as a copy of another state's array and count, and addChild appends, growing the array by
 * ten when it is full.
 */
package app.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * A drawable whose children live in a shared constant state.
 */
public abstract class DrawableContainer extends Drawable {
	private DrawableContainerState state;

	protected void setConstantState(DrawableContainerState state) {
		this.state = state;
	}

	public abstract static class DrawableContainerState extends ConstantState {
		private Drawable[] children;
		private int childCount;

		protected DrawableContainerState(DrawableContainerState other, DrawableContainer owner, Resources res) {
			// The clone is a new array holding the same Drawable references, so adding to one
			// state never changes the other's slots.
			children = other != null ? other.children.clone() : new Drawable[10];
			childCount = other != null ? other.childCount : 0;
		}

		public final int getCapacity() {
			return children.length;
		}

		public final int getChildCount() {
			return childCount;
		}

		/**
		 * Lets the owner copy what it shares before it mutates.
		 */
		void prepareMutate() {
		}

		public void growStates(int oldCount, int newCount) {
			Drawable[] grown = new Drawable[newCount];
			// Only the first oldCount slots are kept, so newCount must be at least oldCount.
			System.arraycopy(children, 0, grown, 0, oldCount);
			children = grown;
		}

		public final int addChild(Drawable drawable) {
			// Example: with all 10 slots full, capacity becomes 20 and the new child goes to index
			// 10, which is returned.
			if (childCount >= children.length) growStates(children.length, children.length + 10);
			children[childCount] = drawable;
			return childCount++;
		}
	}
}
