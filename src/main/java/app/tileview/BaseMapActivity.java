/*
 * Activity base that gives map screens the status bar height and the id of their layout container;
 * the height is looked up by resource name on every call and is not cached.
 */
package app.tileview;

import android.app.Activity;

import ids.ResourceIds;

public class BaseMapActivity extends Activity {

	/**
	 * The framework's status bar height in pixels, 0 where it defines none.
	 */
	public int getStatusBarHeight() {
		int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
	}

	public int getContainerId() {
		return ResourceIds.layoutContainerId;
	}
}
