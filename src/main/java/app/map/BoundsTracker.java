/*
 * Before any include() all four limits are zero, so overlaps() then tests against the single point
 * 0,0.
 */
package app.map;

public class BoundsTracker
{
	/*
	 * Tracks the minimum and maximum of the coordinate pairs passed to include().
	 */

	public BoundsTracker()
	{
	}

    private boolean first = true;
    private double minLatitude;
    private double maxLatitude;
    private double minLongitude;
    private double maxLongitude;

	public void include(double latitude, double longitude)
	{
		if (first)
		{
			first = false;
			maxLatitude = minLatitude = latitude;
			maxLongitude = minLongitude = longitude;
		}
		else
		{
			// else-if suffices: seeding makes min equal max, so a value below min can never also
			// exceed max.
			if (latitude < minLatitude) minLatitude = latitude;
			else if (latitude > maxLatitude) maxLatitude = latitude;
			if (longitude < minLongitude) minLongitude = longitude;
			else if (longitude > maxLongitude) maxLongitude = longitude;
		}
	}

	public boolean overlaps(double south, double north, double west, double east)
	{
		// Example: west 170, east -170 becomes a box from 170 to 190.
		if (west >= east) east += 360;
		return ( north >= minLatitude &
				 south <  maxLatitude &
				 east >= minLongitude &
				 west <  maxLongitude
				);
	}
}
