/*
 * Fills a Point with the display size and returns y for the height or x for the width.
 */
package hardware;

import android.graphics.Point;
import android.view.Display;

public abstract class DisplayUtils {

	public static int getHeight(Display display) {

		Point size = new Point();
		display.getSize(size);
		return size.y;

	}

	public static int getWidth(Display display) {

		Point size = new Point();
		display.getSize(size);
		return size.x;

	}

}
