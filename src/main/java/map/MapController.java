/*
 * zoomLevels has maxZoom + 1 null slots so a zoom value indexes it directly; for example, min 10
 * and max 17 give 18 slots, with 0 to 9 below the range.
 */
package map;

/**
 * The zoom range of the map, with the tile ranges of each zoom level indexed by zoom.
 */
public class MapController {
	public ZoomLevel[] zoomLevels;
	private int minZoom;
	private int maxZoom;

	public MapController(int minZoom, int maxZoom) {
		this.minZoom = minZoom;
		this.maxZoom = maxZoom;
		zoomLevels = new ZoomLevel[maxZoom + 1];
	}

	public int minZoom() {
		return minZoom;
	}

	public int maxZoom() {
		return maxZoom;
	}
}
