/*
 * Constants only; each must stay equal to the id pinned for its drawable, since nothing here
 * checks it.
 */
package application;

/**
 * Literal drawable ids of the four map buttons (res/values/public.xml pins them).
 */
public abstract class LayerStyle {

	public static final int ICON_MENU = 0x7f020028;
	public static final int ICON_ZOOM_IN = 0x7f020029;
	public static final int ICON_ZOOM_OUT = 0x7f02002a;
	public static final int ICON_FOLLOW = 0x7f02002b;
}
