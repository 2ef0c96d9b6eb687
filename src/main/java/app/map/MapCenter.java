/*
 * Plain public fields set by the constructor and changed directly by callers; nothing here checks
 * the zoom or coordinate ranges.
 */
package app.map;

/**
 * The map's centre, zoom and follow mode; MapController keeps it current.
 */
public class MapCenter
{
	public double latitude;
	public double longitude;
	public int zoom;
	public boolean following;

	public MapCenter(double latitude, double longitude, int zoom, boolean following)
	{
		this.latitude = latitude;
		this.longitude = longitude;
		this.zoom = zoom;
		this.following = following;
	}
}
