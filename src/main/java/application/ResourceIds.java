package application;

public abstract class ResourceIds {

	/**
	 * Literal ids; they must be updated whenever the resource ids change.
	 */
	public static final int primaryResId = 2131361834;
	public static final int secondaryResId = 2131361840;
	public static final int tertiaryResId = 2131361843;

}
