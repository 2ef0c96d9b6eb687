/*
 * Constants only; as in LayerStyle, each must match the id pinned for its drawable.
 */
package application;

/**
 * Literal drawable ids of the tile placeholders (res/values/public.xml pins them).
 */
public abstract class Placeholders {

	public static final int notOnMapIcon = 0x7f02002c;
	public static final int downloadIcon = 0x7f02002d;
	public static final int noInternetIcon = 0x7f02002e;
}
