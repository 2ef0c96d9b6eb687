/*
 * A linked list of LinearLayouts that can empty each layout before clearing itself.
 */
package app.tileview;

import android.widget.LinearLayout;

import java.util.LinkedList;

public class LayoutList extends LinkedList<LinearLayout> {
	
	public void clearViews() {
		for (LinearLayout layout : this) {
			layout.removeAllViews();
		}
		super.clear();
	}
}
