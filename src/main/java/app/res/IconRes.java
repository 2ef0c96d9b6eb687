/*
 * Holds one integer resource identifier as a static constant.
 */
package app.res;

public abstract class IconRes {
	 public static final int folderIconId = 2130837543;
}
