package overlay;

import app.map.BoundsTracker;
import poi.Placemark;
import poi.PlacemarkIcons;
import poi.PlacemarkList;

public class OverlayLayer extends PlacemarkList {

	private String name;
	private PlacemarkIcons style;
	public BoundsTracker bounds;

	public OverlayLayer(String name, PlacemarkIcons style) {

		this.name = name;
		this.style = style;

		this.bounds = new BoundsTracker();
	}

	/**
	 * Extends bounds before storing, so every point added through addPoint lies within the
	 * tracked bounds. Calling add() directly bypasses the tracker.
	 */
	private void addItem(Placemark item) {

		this.bounds.include(item.latitude, item.longitude);

		add(item);
	}

	public Placemark addPoint(String name, double latitude, double longitude, PlacemarkIcons style, boolean selected, int poiId) {

		// A null style takes the layer's default, so a placemark never gets a null style from
		// here.
		if (style == null) { // use the default style for this overlay
			style = this.style;
		}

		Placemark item = new Placemark(name, latitude, longitude, style, selected, poiId);

		addItem(item);

		return item;
	}
}
