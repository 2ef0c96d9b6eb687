/*
 * Reads the theme's preferred list item height and converts it to pixels with the given display
 * metrics.
 */
package app.tileview;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ThemeMetrics {
	
	public ThemeMetrics(Resources.Theme theme, DisplayMetrics metrics) {
		this.theme = theme;
		this.metrics = metrics;
	}

	private Resources.Theme theme;
	private DisplayMetrics metrics;

	public int getListItemHeight() {
	    TypedValue tv = new TypedValue();
	    // Resolves the attribute through theme references, converts it to pixels with the metrics
	    // and rounds the result. If the attribute does not resolve, 96 pixels is returned.
	    if (theme.resolveAttribute(android.R.attr.listPreferredItemHeight, tv, true))	    	
	    {
	        return Math.round(tv.getDimension(metrics));
	    }
	    else
	    {
	        return 96; // fallback
	    }		
	}

}
