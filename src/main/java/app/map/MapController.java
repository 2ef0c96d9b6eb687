/*
 * Drives the tiled map screen: a fixed grid of tile views larger than the screen, the menu, zoom
 * and follow buttons, the attribution box, a scale bar and the current location fix. The
 * constructor sizes the grid and creates the tiles, then the buttons, attribution, menu and scale
 * bar, and registers itself for location fixes. centerOn() sets the zoom and reloads every tile
 * around a latitude/longitude. panTiles() scrolls the tiles by pixels and takes the new center
 * from the screen middle, and panOrZoom() combines both to zoom about a point. destroy() undoes
 * the constructor and leaves the object unusable.
 */
package app.map;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;

import application.LayerStyle;
import application.MapApplication;
import grid.TileIndex;
import app.locale.GeoMath;
import app.maptiles.MapTileView;
import app.maptiles.TileState;
import mapview.MapViewActivity;
import overlay.OverlayManager;
import poi.PlacemarkList;
import app.tileview.Bounds;

public class MapController
{
	public MapViewActivity activity;
	private AttributionView attributionView;
	private double density;
	public int width, height;
	/**
	 * Tiles along each axis at the current zoom, 2^zoom. Only setZoomLevel sets it, so it stays 0
	 * until the first centerOn, and the coordinate conversions divide by it.
	 */
	public int worldSize;

	public int tileCols;
	public int tileRows;
	public int gridWidth;
	public int gridHeight;
	public int gridLeft;
	public int gridTop;
	public int gridRight;
	public int gridBottom;

	private int halfWidth;
	private int halfHeight;

	// fields defining the current state
	public double locationTileX;
	public double locationTileY;
	private MapCenter state;
	private Location location;

	private double halfWidthTiles;
	private double halfHeightTiles;

	private ToggleLayer followButton;
	public OverlayLayer menuButton;
	private OverlayLayer zoomInButton;
	private OverlayLayer zoomOutButton;

	public Bounds buttonBounds;
	public Bounds attributionRect;

	public OverlayManager menu;
	private LocationTracker scaleBar;

	private int buttonSize;
	private int margin;

	public ClickHandler clickListener;

	public static final int lightGray = Color.rgb(153, 153, 153);
	public static final int darkGray  = Color.rgb( 50,  50,  50);

	/**
	 * Indexed [row][column]. A tile keeps its array slot while centerOn and panTiles change its
	 * loaded tile and pixel offset.
	 */
	private MapTileView[][] tiles;

	public MapController (Context ctx,
	                      MapViewActivity activity,
	                      int width, int height, double scale,
	                      MapCenter state)
	{
		this.activity = activity;
		this.width = width;
		this.height = height;
		this.density = scale;
		this.state = state;

		MapApplication app = activity.app;
		// Example: width 1080, iconSize 256, tileSize 256 gives ceil(1336 / 256) + 1 = 7
		// columns.
		tileCols = (int) Math.ceil((double)(width + app.iconSize) / (double)app.tileSize) + 1;
		tileRows = (int) Math.ceil((double)(height+ app.iconSize) / (double)app.tileSize) + 1;

		gridWidth = tileCols * app.tileSize;
		gridHeight = tileRows * app.tileSize;

		// Screen center in pixels: a width of 1080 gives 540 and 1081 gives 541.
		halfWidth = (int) Math.round((double) width / 2);
		halfHeight = (int) Math.round((double) height / 2);

		// Half the screen in tile units, used to step from the center to the top-left tile: 540 /
		// 256 = 2.109.
		halfWidthTiles  = (double)halfWidth  / (double)activity.app.tileSize;
		halfHeightTiles = (double)halfHeight / (double)activity.app.tileSize;

		// The grid starts one tile plus iconRadius beyond the screen's top-left; right and bottom
		// add iconRadius again past the grid's far edge.
		gridLeft = -activity.app.tileSize - activity.app.iconRadius;
		gridRight = gridLeft + gridWidth + activity.app.iconRadius;
		gridTop = -activity.app.tileSize - activity.app.iconRadius;
		gridBottom = gridTop + gridHeight + activity.app.iconRadius;

		// Each tile starts at its plain row/column pixel position until centerOn places it.
		tiles = new MapTileView[tileRows][tileCols];
		for (int rowIdx = 0; rowIdx < tileRows; ++rowIdx) {
			for (int colIdx = 0; colIdx < tileCols; ++colIdx) {
				tiles[rowIdx][colIdx] = new MapTileView(this, activity.app.tileSize);
				tiles[rowIdx][colIdx].setOffset(colIdx * activity.app.tileSize, rowIdx * activity.app.tileSize);
			}
		}

		// Must run before AttributionView, whose maximum width is buttonBounds.left, and before
		// OverlayManager, which needs margin. It also creates clickListener before the buttons.
		buttonBounds = createButtons(width); // bounds, right aligned
		attributionView = new AttributionView(ctx, activity, scale, buttonBounds.left);
		attributionRect = attributionView.measuredSize();

		menu = new OverlayManager(app.menuActivities, app.menuRows, buttonBounds.left, margin, activity.controlLayer, this);
		scaleBar = new LocationTracker(activity.getApplicationContext(), activity.controlLayer, width, height, scale);
		// destroy() clears this registration first.
		activity.app.locationReceiver.controller = this;
	}
	
	/**
	 * Does nothing until a fix exists. locationTileX and locationTileY are in tile units at the
	 * current zoom.
	 */
	private void refreshLocation()
	{
		if (location != null)
		{
			locationTileX = longitudeToX(location.getLongitude());
			locationTileY = latitudeToY(location.getLatitude());
			for (int rowIdx = 0; rowIdx < tileRows; ++rowIdx)
			{
				for (int colIdx = 0; colIdx < tileCols; ++colIdx)
				{
					tiles[rowIdx][colIdx].updateMarker();
				}
			}
		}
	}

	/**
	 * Zooms about the screen center.
	 */
	private void zoomBy (int step, boolean unfollow)
	{
		applyZoomChange(step, halfWidth, halfHeight, unfollow);
	}

	/**
	 * While following with a fix, the zoom recenters on the fix and ignores the focus point.
	 * Otherwise the map point under focusX/focusY stays in place and unfollow is passed on.
	 */
	private void applyZoomChange(int step, int focusX, int focusY, boolean unfollow)
	{
		if (followButton.isActive() && location != null)
		{
			centerOn(location.getLatitude(),
				 location.getLongitude(),
				 state.zoom + step);
		}
		else
		{
			panOrZoom(step, focusX, focusY, unfollow);
		}
	}

	private Bounds createButtons(int rightEdge)
	{
		// The side is 0.7 or 1.0 times density, chosen by device type.
		buttonSize = GeoMath.multiplyRounded(activity.app.deviceType.pick(0.7, 1.0), density);
		// Example: buttonSize 100 gives margin 20. Button tops are then 20, 140, 260 and 380, and
		// with rightEdge 1080 the buttons sit at left 960.
		margin = (int)Math.round( (double)buttonSize / 5.0 );
		int left = rightEdge - margin - buttonSize;
		clickListener = new ClickHandler(this);

		menuButton = new OverlayLayer(activity, activity.getApplicationContext(), activity.controlLayer, this,
				left,
				margin,
				buttonSize,
				LayerStyle.ICON_MENU,
				false);
		zoomInButton = new OverlayLayer(activity, activity.getApplicationContext(), activity.controlLayer, this,
				left,
				margin * 2 + buttonSize,
				buttonSize,
				LayerStyle.ICON_ZOOM_IN,
				true);
		zoomOutButton = new OverlayLayer(activity, activity.getApplicationContext(), activity.controlLayer, this,
				left,
				margin * 3 + buttonSize * 2,
				buttonSize,
				LayerStyle.ICON_ZOOM_OUT,
				true);
		followButton = new ToggleLayer(activity, activity.getApplicationContext(), activity.controlLayer, this,
				left,
				margin * 4 + buttonSize * 3,
				buttonSize,
				LayerStyle.ICON_FOLLOW,
				false);
		// location is still null here, so ToggleLayer.activate reaches enableFollowing, which only
		// sets state.following without recentering.
		if (state.following) followButton.activate();
		// With buttonSize 100, margin 20 and rightEdge 1080 this gives left 940, right 1080, top 0
		// and bottom 380.
		return new Bounds(rightEdge - buttonSize - margin * 2, rightEdge, 0, margin * 4 + buttonSize * 3);
	}

	private void releaseButtons()
	{
		followButton.release();
		zoomOutButton.release();
		zoomInButton.release();
		menuButton.release();
	}

	/**
	 * Takes the grid column under screenX, then the tile column loaded in that column of row 0.
	 * That column is wrapped by worldSize and the fraction is added: colIdx 3.25 on tile column 9
	 * at worldSize 8 gives 1.25.
	 */
	private double screenXToWorldX (int screenX)
	{
		double colIdx = screenXToColumn(screenX);
		return tiles[0][(int) Math.floor(colIdx)].tile.column % worldSize + (colIdx % 1);
	}

	private double screenYToWorldY (int screenY)
	{
		double rowIdx = screenYToRow(screenY);
		return tiles[(int) Math.floor(rowIdx)][0].tile.row + (rowIdx % 1);
	}

	/**
	 * Clamped to ±85 degrees, the latitude range kept throughout this class.
	 */
	private double screenYToLatitude (int screenY)
	{
		return Math.min(85.0, Math.max(-85.0, yToLatitude(screenYToWorldY(screenY))));
	}

	private double screenXToLongitude (int screenX)
	{
		return xToLongitude(screenXToWorldX(screenX));
	}

	/**
	 * Fractional column measured from tiles[0][0] and wrapped into [0, tileCols). Example:
	 * tileSize 256, tiles[0][0].left -100 and screenX 0 give 0.39. A screenX left of that tile is
	 * first shifted right by one grid width.
	 */
	private double screenXToColumn (int screenX)
	{
		double x = (double) (screenX - tiles[0][0].left);
		if (x < 0) {
			x += (double) (tileCols * activity.app.tileSize);
		}
		return x / (double) (activity.app.tileSize) % (double) (tileCols);
	}

	private double screenYToRow (int screenY)
	{
		double y = (double) (screenY - tiles[0][0].top);
		if (y < 0) {
			y += (double) (tileRows * activity.app.tileSize);
		}
		return y / (double) (activity.app.tileSize) % (double) (tileRows);
	}

	/**
	 * Sets the zoom and stores the clamped center, then lays out every tile so the center falls at
	 * the screen middle. The top-left tile index is the center in tile units minus half the
	 * screen, and the fractional remainder becomes a negative pixel offset.
	 */
	public void centerOn (double latitude, double longitude, int newZoom)
	{
		latitude = Math.max(-85.0, Math.min(85.0, latitude));

		setZoomLevel(newZoom);
		state.latitude = latitude;
		state.longitude = longitude;

		double tileX = longitudeToX(longitude) - halfWidthTiles;
		double centerTileY = latitudeToY(latitude);
		double tileY = centerTileY - halfHeightTiles;
		int colIndex = (int) Math.floor(tileX);
		int rowIndex = (int) Math.floor(tileY);

		// Example: tileX 10.25 with tileSize 256 gives column 10 and xOffset -64.
		double xFraction = tileX - Math.floor(tileX);
		int xOffset = -(int) Math.round((double) activity.app.tileSize * xFraction);
		double yFraction = tileY - Math.floor(tileY);
		int yOffset = -(int) Math.round((double) activity.app.tileSize * yFraction);

		// keep the map from leaving empty space at the top and bottom edges of the world
		if (Math.floor(centerTileY) == 0) {
			// Example: tileSize 256, halfHeight 100, centerTileY 0.25 give 256 - 100 - 64 = 92, so
			// yOffset drops by 92.
			yOffset -= (int) Math.max(0,
					(double) (activity.app.tileSize - halfHeight) - (centerTileY % 1) * activity.app.tileSize);
		}
		if (Math.floor(centerTileY + 1) == worldSize) {
			// Example: halfHeight 100, fraction 0.75 give 100 - 192 = -92, so yOffset rises by 92.
			yOffset -= (int) Math.min(0,
					(double) halfHeight - (centerTileY % 1) * activity.app.tileSize);
		}

		// Column and row indices are passed to loadTile as computed and may be negative or at
		// least worldSize.
		for (int rowIdx = 0; rowIdx < tileRows; ++rowIdx) {
			int x = xOffset;
			int tileCol = colIndex;
			for (int colIdx = 0; colIdx < tileCols; ++colIdx) {
				tiles[rowIdx][colIdx].loadTile(tileCol, rowIndex);
				tiles[rowIdx][colIdx].setOffset(x, yOffset);
				tileCol++;
				x += activity.app.tileSize;
			}
			rowIndex++;
			yOffset += activity.app.tileSize;
		}
		// Fix coordinates depend on worldSize, so they are recomputed after the zoom change.
		refreshLocation();
		scaleBar.update(state.latitude, state.zoom);
	}

	/**
	 * Clamps newZoom into the range given by activity.app.mapController and records it with its
	 * worldSize. A zoom button is deactivated only when the request equals its bound exactly; a
	 * request past a bound leaves both buttons as they were. A zoom strictly inside the range
	 * reactivates both.
	 */
	public void setZoomLevel(int newZoom)
	{
		if (newZoom <= activity.app.mapController.minZoom()) {
			if (newZoom == activity.app.mapController.minZoom()) {
				zoomOutButton.deactivate();
			}
			newZoom = activity.app.mapController.minZoom();
		}
		else if (newZoom >= activity.app.mapController.maxZoom()) {
			if (newZoom == activity.app.mapController.maxZoom()) {
				zoomInButton.deactivate();
			}
			newZoom = activity.app.mapController.maxZoom();
		}
		else {
			zoomOutButton.activate();
			zoomInButton.activate();
		}
		state.zoom = newZoom;
		this.worldSize = (int) Math.pow(2, newZoom);
	}

	/**
	 * Reattaches tiles and decodes all four button bitmaps. Each recycleTiles must follow a
	 * reloadTiles, because OverlayLayer.recycle reads the bitmap decoded here.
	 */
	public void reloadTiles()
	{
		for (MapTileView[] row : tiles) {
			for (MapTileView tile : row) {
				tile.attach();
			}
		}
		menuButton.loadBitmap();
		zoomInButton.loadBitmap();
		zoomOutButton.loadBitmap();
		followButton.loadBitmap();
	}

	public void recycleTiles()
	{
		menuButton.recycle();
		zoomInButton.recycle();
		zoomOutButton.recycle();
		followButton.recycle();

		for (MapTileView[] row : tiles) {
			for (MapTileView tile : row) {
				tile.detach();
			}
		}

	}

	/**
	 * Acts only for a step of exactly +1 or -1 that stays inside the zoom range; anything else
	 * does nothing beyond the unfollow. It reads the latitude/longitude under midx/midy, centers
	 * there at the new zoom, then pans that point from the screen middle back to midx/midy.
	 */
	public void panOrZoom (int zoom, int midx, int midy, boolean unfollow)
	{
		if (unfollow) {
			stopFollowing();
		}
		boolean doZoom = (zoom == 1) & (state.zoom < activity.app.mapController.maxZoom());
		boolean doUnzoom = (zoom == -1) & (activity.app.mapState.zoom > activity.app.mapController.minZoom());
		if (doZoom | doUnzoom) {
			double lon = screenXToLongitude(midx);
			double lat = screenYToLatitude(midy);
			this.centerOn(lat, lon, state.zoom + zoom);
			// Example: midx 800 with halfWidth 540 pans by +260, moving the centered point back to
			// x 800.
			this.panTiles(midx - halfWidth, midy - halfHeight);
		}
	}

	public void stopFollowing()
	{
		followButton.deactivate();
	}

	/**
	 * Unregisters from location fixes first, then detaches views and releases the buttons and
	 * tiles. Because activity and tiles become null, no other method may follow.
	 */
	public void destroy()
	{
		activity.app.locationReceiver.controller = null;
		scaleBar.detach();
		scaleBar = null;
		attributionView.detach();
		attributionView = null;
		attributionRect = null;
		buttonBounds = null;
		menu.destroy();
		releaseButtons();
		for (int row = 0; row < tileRows; ++row) {
			for (int col = 0; col < tileCols; ++col) {
				tiles[row][col].dispose();
				tiles[row][col] = null;
			}
		}
		tiles = null;
		activity = null;
	}

	/**
	 * Example: worldSize 8, lon 90 gives 8 × 270 / 360 = 6; both -180 and 180 give 0.
	 */
	public double longitudeToX(double lon)
	{
		// given -180 - 180, return 0 - this.worldSize
		return worldSize * (((lon + 180) % 360) / 360) % worldSize;
	}

	/**
	 * Mercator projection: ln(tan φ + sec φ) scaled so latitude 0 maps to worldSize / 2 and north
	 * gets smaller y. Example: worldSize 8, lat 0 gives 4.
	 */
	public double latitudeToY(double lat)
	{
		lat = lat * (Math.PI / 180);
		double tanPlusSec = Math.tan(lat) + (1 / Math.cos(lat));
		double mercatorY = Math.log(tanPlusSec);
		return (double) worldSize / 2 * (1 - ((mercatorY / Math.PI)   ) ) % worldSize;
	}

    /**
     * Inverse of latitudeToY. A y at or beyond either world edge returns ±85 instead of the exact
     * limit. Example: worldSize 8, y 4 gives 0.
     */
    public double yToLatitude (double y)
    {
        double res;
        if (y<=0) res=85.0;
        else if (y>=worldSize) res=-85.0;
        else res = Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))) * 180 / Math.PI;
        return res;
    }

    /**
     * Result lies in [0, 360): at worldSize 8, x 6 gives (270 + 180) % 360 = 90 and x 2 gives 270.
     */
    public double xToLongitude (double x) // input from 0 - this.worldSize
    {
	return ((x / worldSize) * 360 + 180) % 360;
    }

    public int fractionToPixelOffset (double x)
    {
        // Truncates toward zero: tileSize 256 and x 3.5 give 128.
        return (int) ((double)activity.app.tileSize * (x % 1));
    }

	public PlacemarkList itemsAt(int px, int py)
	{
		PlacemarkList collector = new PlacemarkList();
		// Hits are gathered only at zoom 14 and above. Cells within iconRadius /
		// tileSize of the point are searched, with indices wrapped into the grid.
		if (state.zoom >= 14) {
			double cx = activity.contentManager.screenXToColumn(px);
			double cy = activity.contentManager.screenYToRow(py);
			double radius = ((double)activity.app.iconRadius) / activity.app.tileSize;
			// Example: iconRadius 32, tileSize 256 give radius 0.125, so cx 3.9 searches columns 3
			// and 4.
			int startX = (int) Math.floor(cx - radius);
			int endX = (int) Math.floor(cx + radius);
			int startY = (int) Math.floor(cy - radius);
			int endY = (int) Math.floor(cy + radius);
			for (int x = startX; x <= endX; ++x) {
				for (int y = startY; y <= endY; ++y) {
					int tX = TileIndex.wrapIndex(x, tileCols);
					int tY = TileIndex.wrapIndex(y, tileRows);
					tiles[tY][tX].collectHits(collector, px, py);
				}
			}
		}
		return collector;
	}

	/**
	 * Recenters on a held fix at the current zoom before setting the flag; without a fix only the
	 * flag changes.
	 */
	public void enableFollowing()
	{
		if (hasLocation()) {
			this.centerOn(location.getLatitude(), location.getLongitude(), this.state.zoom);
		}
		state.following = true;
	}
	
	/**
	 * Only below Android M: tries GPS's last fix and uses the network provider only when GPS has
	 * none.
	 */
	public void loadLastKnownLocation()
	{
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)
		{
			if (!useLastKnownLocation(LocationManager.GPS_PROVIDER)) {
				useLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		}
	}

	/**
	 * Returns true whenever the provider has a last fix, even if it goes unused because a fix is
	 * already held. A SecurityException is printed and treated as no fix.
	 */
	public boolean useLastKnownLocation(String provider)
	{
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		Location last = null;
		try {
			last = lm.getLastKnownLocation(provider);
		}
		catch (SecurityException e) {
			// throws SecurityException if location not allowed
			e.printStackTrace();
		}
		if (last != null)
		{
			if (!hasLocation())
			{
				this.onLocationChanged(last);
			}
			return true;
		}
		return false;
	}

	public boolean hasLocation()
	{
		return location != null;
	}

	public void updateAttribution()
	{
		attributionView.updateText();
	}

	/**
	 * Finds the highest and lowest non-GRAY tiles in column 0 and clamps the vertical scroll so
	 * loaded rows stay on screen. It then moves every tile by dx, dy and, unless following,
	 * recomputes the center from the screen middle.
	 */
	public void panTiles(int dx, int dy)
	{
		int minY = 0;
		int maxY = 0;
		MapTileView topLeft = null;
		MapTileView bottomLeft = null;
		for (MapTileView[] tileRow : tiles)
		{
			MapTileView firstTile = tileRow[0];
			if (firstTile.tile.state != TileState.GRAY) {
				if (topLeft == null || firstTile.top < minY)
				{
					topLeft = firstTile;
					minY = firstTile.top;
				}
				if (bottomLeft == null || firstTile.top > maxY)
				{
					bottomLeft = firstTile;
					maxY = bottomLeft.top;
				}
			}
		}
		if (topLeft != null)
		{
			// Example: height 1920, tileSize 256 and a topmost top of 100 limit dy to 1564. dx
			// is never limited.
			dy = Math.min(dy, height - activity.app.tileSize - topLeft.top);
		}
		if (bottomLeft != null)
		{
			// Applied after the upper limit, so it wins when the two conflict. Example: a lowest
			// loaded top of 300 limits dy to at least -300.
			dy = Math.max(dy, -bottomLeft.top);
		}
		// Prevent scrolling into empty space

		for (MapTileView[] tileRow : tiles)
		{
			for (MapTileView tile : tileRow)
			{
				tile.scrollBy(dx, dy);
			}
		}
		// While following, state keeps the fix that centerOn stored.
		if (!followButton.isActive())
		{
			state.longitude = screenXToLongitude(halfWidth);
			state.latitude = screenYToLatitude(halfHeight);
			scaleBar.update(state.latitude, state.zoom);
		}
	}

	public void onLocationChanged(Location lastReceived)
	{
		// A new fix is accepted when none is held, when it comes from GPS, or when the held fix is
		// over 200 in accuracy or older than 60 s. The || guarantees location is non-null in the
		// last clause.
		if (!hasLocation() ||
				lastReceived.getProvider().equals(LocationManager.GPS_PROVIDER) ||
				(location.getAccuracy() > 200 | location.getTime() < System.currentTimeMillis() - 1000 * 60))
		{
			location = lastReceived;

			refreshLocation();
			// While following, each accepted fix recenters at the current zoom.
			if (followButton.isActive())
			{
				centerOn(location.getLatitude(), location.getLongitude(), state.zoom);
			}
		}
	}

	public void onButtonClick(ImageView view)
	{
		if (menuButton.isViewOf(view))
		{
			menu.show();
		}
		else
		{
			// Every button except the menu button hides the menu, the follow button
			// included.
			menu.hide();
			int step = 0;
			if (zoomInButton.isViewOf(view)) {
				step = 1;
			}
			else if (zoomOutButton.isViewOf(view)) {
				step = -1;
			}
			if (step != 0) {
				zoomBy(step, false);
			}
			else if (followButton.isViewOf(view)) {
				followButton.toggle();
			}
		}
	}
}
