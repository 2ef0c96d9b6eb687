/*
 * layoutGravityIndex must stay the position of layout_gravity in the array if attributes are
 * added.
 */
package ids;

/**
 * The framework attributes that GravityLayoutParams reads from a layout.
 */
public abstract class StyleableIds {

	public static final int[] layoutParamsAttrs = {android.R.attr.layout_gravity};

	/** Index of layout_gravity in layoutParamsAttrs. */
	public static final int layoutGravityIndex = 0;
}
