/*
 * Three fixed integer constants, referenced by name from other classes.
 */
package application;

public abstract class ResourceIds {

	public static final int menuTitleFallback = 2131361834;
	public static final int legendDe = 2131361840;
	public static final int legendEn = 2131361843;

}
