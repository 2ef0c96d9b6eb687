/*
 * Forwards location fixes to whichever MapController is currently set in controller, and ignores
 * status and provider changes.
 */
package app.map;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Registered once for the process; passes fixes to the map controller while one is set.
 */
public class LocationReceiver implements LocationListener
{
	public MapController controller;

	@Override
	public void onLocationChanged(Location location)
	{
		// The field is read once, so the null check and the call use the same controller even if
		// the field is cleared in between.
		MapController target = controller;
		if (target != null) target.onLocationChanged(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}
}
