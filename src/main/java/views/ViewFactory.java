/*
 * Static helpers that create views in code and attach them at once, either to a parent group or as
 * an activity's whole content view. Each returns the new view so the caller can fill it.
 */
package views;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.tileview.LayoutSizes;
import app.tileview.PagedScrollView;
import application.MapApplication;

/**
 * Builds the scrolling content screens in code.
 */
public abstract class ViewFactory {

	/**
	 * A linear layout filling the parent's width, added to the parent.
	 */
	public static LinearLayout createLinearLayout(Context ctx, ViewGroup parent, int orientation) {
		LinearLayout layout = new LinearLayout(ctx);
		layout.setOrientation(orientation);
		// Width matches the parent and height wraps the content, so stacked rows span the full
		// width.
		parent.addView(layout, new ViewGroup.LayoutParams(LayoutSizes.matchParent(), LayoutSizes.wrapContent()));
		return layout;
	}

	/**
	 * A scroll view set as the activity's content view.
	 */
	public static ScrollView createScrollView(Context ctx, Activity activity) {
		ScrollView view = new ScrollView(ctx);
		view.setBackgroundColor(MapApplication.colorDarkGrey);
		// Setting the content view replaces anything the activity showed before.
		activity.setContentView(view);
		return view;
	}

	/**
	 * A paged scroll view with the given view id, set as the activity's content view; its content
	 * shows between the top of the screen and bottom.
	 */
	public static PagedScrollView createScrollView(Context ctx, Activity activity, int bottom, int id) {
		PagedScrollView view = new PagedScrollView(ctx, bottom, 0);
		view.setId(id);
		// Both scroll views get the same dark grey background.
		view.setBackgroundColor(MapApplication.colorDarkGrey);
		activity.setContentView(view);
		return view;
	}
}
