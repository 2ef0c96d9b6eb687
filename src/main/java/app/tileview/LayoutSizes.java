/*
 * Exposes Android's MATCH_PARENT, WRAP_CONTENT and FILL_PARENT layout constants; FILL_PARENT has
 * the same value as MATCH_PARENT.
 */
package app.tileview;

import android.view.ViewGroup.LayoutParams;

public abstract class LayoutSizes {
	public static int matchParent() {
		return LayoutParams.MATCH_PARENT;
	}

	public static int wrapContent() {
		return LayoutParams.WRAP_CONTENT;
	}

	public static int fillParent() {
		return LayoutParams.FILL_PARENT;
	}
}
