/*
 * Static numeric helpers: degrees to radians, centimetres to inches, and a product rounded to int.
 */
package app.locale;

public abstract class GeoMath {
	public static double toRadians(double deg) {
		return deg / 180.0 * Math.PI;
	}

	public static double cmToInches(double cm) {
		return cm / 2.54;
	}

	public static int multiplyRounded(double a, double b) {
		return (int) Math.round(a * b);
	}

}
