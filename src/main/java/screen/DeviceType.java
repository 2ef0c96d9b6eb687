/*
 * Two screen classes. pick returns its first argument for PHONE and its second for TABLET.
 */
package screen;

public enum DeviceType {
	PHONE, TABLET;

	public double pick(double phone, double tablet) {

		if (this == PHONE)
			return phone;
		else
			return tablet;

	}

}
