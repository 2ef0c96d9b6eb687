/*
 * Picks the createFromXml overload that the running platform offers; parse errors reach the caller
 * unchanged.
 */
package inflate;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Inflates a colour state list from its XML resource, with the theme where the platform takes one.
 */
public abstract class ColorStateListInflater {

	public static ColorStateList inflate(Resources res, XmlPullParser parser, Resources.Theme theme)
			throws XmlPullParserException, IOException {
		// The theme-taking overload exists from M on; below M the theme is dropped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return ColorStateList.createFromXml(res, parser, theme);
		}
		return ColorStateList.createFromXml(res, parser);
	}
}
