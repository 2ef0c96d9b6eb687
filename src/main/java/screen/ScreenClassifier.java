/*
 * Returns PHONE when the screen diagonal is under 7 inches and TABLET otherwise. The diagonal
 * combines width over xdpi and height over ydpi by Pythagoras.
 */
package screen;

import android.util.DisplayMetrics;
import android.view.Display;

import hardware.DisplayUtils;

public abstract class ScreenClassifier {

	public static DeviceType classify(Display display, DisplayMetrics dm) {

		final double sevenInch = 7.0;

		if (getDiagonalInches(display, dm) < sevenInch)
			return DeviceType.PHONE;
		else
			return DeviceType.TABLET;

	}

	public static float getAverageDpi(DisplayMetrics dm) {
		return ((dm.xdpi + dm.ydpi) / 2);
	}

	// screen diagonal in inches:
	private static double getDiagonalInches(Display display, DisplayMetrics dm) {
		// For example, 1080 by 1920 pixels at 480 dpi gives 2.25 and 4.0 inches, so the diagonal
		// is about 4.59 inches.
		return Math.sqrt(Math.pow(DisplayUtils.getWidth(display) / dm.xdpi, 2.0)
				+ Math.pow(DisplayUtils.getHeight(display) / dm.ydpi, 2.0));
	}

}
