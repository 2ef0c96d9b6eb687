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
    private double minX;
    private double maxX;
    private double minY;
    private double maxY;

	/**
	 * The first call sets min and max together. Later calls only widen them, so min never exceeds
	 * max.
	 */
	public void include(double lon, double lat)
	{
		if (first)
		{
			first = false;
			maxX = minX = lon;
			maxY = minY = lat;
		}
		else
		{
			// else-if is enough because a value below min cannot also be above max.
			if (lon < minX) minX = lon;
			else if (lon > maxX) maxX = lon;
			if (lat < minY) minY = lat;
			else if (lat > maxY) maxY = lat;
		}
	}

	/**
	 * Lower edges are inclusive and upper edges exclusive. Before any include() all four bounds
	 * are 0.
	 */
	public boolean overlaps(double lonMin, double lonMax, double latMin, double latMax)
	{
		if (latMin >= latMax) latMax += 360;
		return ( lonMax >= minX &
				 lonMin <  maxX &
				 latMax >= minY &
				 latMin <  maxY
				);
	}
}
