/*
 * Calls the theme-less Resources.getColorStateList, which is deprecated on newer platforms; the
 * annotation only silences that warning.
 */
package framework;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * The framework's own lookup, for colour state lists that ResourceCompat cannot inflate.
 */
public abstract class FrameworkColorStates {

	@SuppressWarnings("deprecation")
	public static ColorStateList getColorStateList(Context context, int resId) {
		return context.getResources().getColorStateList(resId);
	}
}
