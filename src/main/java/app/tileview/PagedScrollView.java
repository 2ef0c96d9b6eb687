/*
 * A vertical scroll view that stacks HTML web views and image tiles in one LinearLayout. Whenever
 * the scroll position changes, computeScroll asks each tile to load or recycle its bitmap. Each
 * tile compares its screen position with the top and bottom pixel bounds held here. hideContent,
 * showContent and destroy pass one action to every child, and after destroy the instance cannot be
 * used.
 */
package app.tileview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import views.ViewFactory;

/**
 * A ScrollView containing multiple web views and images. 
 */
public class PagedScrollView extends ScrollView {

	public int top; // px
	public int bottom; // px
	
	private LinearLayout container;
	private int lastScrollY = 0;
	
	/**
	 * The pixel bounds are passed bottom first, then top.
	 */
	public PagedScrollView(Context context, int bottom, int top) {
		super(context);
		container = ViewFactory.createLinearLayout(context, this, LinearLayout.VERTICAL);
		this.bottom = bottom;
		this.top = top;
	}

	enum ContentAction { TEST_VISIBILITY_AND_SHOW_CONTENT, HIDE_CONTENT, DESTROY }

	/**
	 * Children are matched by exact class, so subclasses of ImageTile or HtmlWebView are skipped.
	 * Web views react only to DESTROY.
	 */
	private void dispatchAction(ContentAction a) {
		for (int index = 0, ii = container.getChildCount(); index < ii; index++) {
			View v = container.getChildAt(index);
			Class<?> cls = v.getClass();
			if (cls.equals(ImageTile.class)) {
				ImageTile tile = (ImageTile)v;
				switch (a) {
				case TEST_VISIBILITY_AND_SHOW_CONTENT:
					tile.updateVisibility();
					break;
				case HIDE_CONTENT:
					tile.recycleBitmap();
					break;
				case DESTROY:
					tile.release();
					break;
				}
			} else if (cls.equals(HtmlWebView.class)) {
				HtmlWebView view = (HtmlWebView)v;
				switch (a) {
				case DESTROY:
					view.destroy();
					break;
				}			
			}
		}
	}
	public void addWebView(HtmlWebView w) {
		container.addView(w);
	}
	
	public void addImageTile(ImageTile t) {
		container.addView(t);
		// The tile needs this back reference to read top and bottom in its viewport check.
		t.scrollView = this;
	}
		
	@Override
	public void computeScroll() {
		super.computeScroll();
		// Negative scroll offsets are clamped to 0, and tiles are rechecked only when the offset
		// differs from the last check.
		int scrollY = Math.max(0, getScrollY());
		if (scrollY != lastScrollY) {
			dispatchAction(ContentAction.TEST_VISIBILITY_AND_SHOW_CONTENT);
			lastScrollY = scrollY;
		}
	}

	/**
	 * After this, you may not use this instance any more.
	 */
	public void destroy() {
		dispatchAction(ContentAction.DESTROY);
		// With container null, later calls that reach dispatchAction or addView throw
		// NullPointerException.
		container = null;
	}

	/**
	 * To free resources.
	 */
	public void hideContent() {
		dispatchAction(ContentAction.HIDE_CONTENT);
	}

	/**
	 * Loads the content of the tiles that are visible.
	 */
	public void showContent() {
		dispatchAction(ContentAction.TEST_VISIBILITY_AND_SHOW_CONTENT);
	}

}
