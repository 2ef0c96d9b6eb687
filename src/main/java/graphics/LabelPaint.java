/*
 * Sets the flag through super and then the colour; every other setting keeps Paint's defaults.
 */
package graphics;

import android.graphics.Paint;

/**
 * An anti-aliased paint in the given colour, for placemark names.
 */
public class LabelPaint extends Paint {

	public LabelPaint(int color) {
		super(Paint.ANTI_ALIAS_FLAG);
		setColor(color);
	}
}
