package app.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable that shows one of its children, selected by index; the children live in a shared
 * constant state.
 */
public abstract class DrawableContainer extends Drawable {
	private DrawableContainerState state;
	private int currentIndex = -1;

	protected void setConstantState(DrawableContainerState state) {
		this.state = state;
	}

	@Override
	public ConstantState getConstantState() {
		return state;
	}

	/**
	 * Shows child index, or nothing for -1; true when that changed.
	 */
	protected boolean selectDrawable(int index) {
		if (index == currentIndex) return false;
		currentIndex = index < state.getChildCount() ? index : -1;
		invalidateSelf();
		return true;
	}

	private Drawable current() {
		return currentIndex >= 0 ? state.children[currentIndex] : null;
	}

	@Override
	public void draw(Canvas canvas) {
		Drawable child = current();
		if (child != null) child.draw(canvas);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		for (int i = 0; i < state.getChildCount(); i++) state.children[i].setBounds(bounds);
	}

	@Override
	public void setAlpha(int alpha) {
		for (int i = 0; i < state.getChildCount(); i++) state.children[i].setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		for (int i = 0; i < state.getChildCount(); i++) state.children[i].setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		Drawable child = current();
		return child != null ? child.getOpacity() : PixelFormat.TRANSPARENT;
	}

	@Override
	public Drawable mutate() {
		for (int i = 0; i < state.getChildCount(); i++) state.children[i].mutate();
		return this;
	}

	public abstract static class DrawableContainerState extends ConstantState {
		private Drawable[] children;
		private int childCount;

		protected DrawableContainerState(DrawableContainerState other, DrawableContainer owner, Resources res) {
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
			System.arraycopy(children, 0, grown, 0, oldCount);
			children = grown;
		}

		public final int addChild(Drawable drawable) {
			if (childCount >= children.length) growStates(children.length, children.length + 10);
			children[childCount] = drawable;
			return childCount++;
		}

		@Override
		public int getChangingConfigurations() {
			return 0;
		}
	}
}
