package app.maptiles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.map.MapController;
import app.map.Marker;
import map.ZoomLevel;

import application.MapApplication;
import application.Placeholders;

import filemanager.storage.BitmapUtils;
import filemanager.storage.FileStorage;
import filemanager.storage.StoragePath;

import app.net.HttpUtil;

import overlay.OverlayLayer;

import poi.LabelList;
import poi.Placemark;
import poi.PlacemarkLabel;
import poi.PlacemarkList;

import preferences.PreferenceHelper;

import java.io.File;
import java.net.URL;

/**
 * Shows one map tile: an image view in the tile layer plus a padded overlay canvas for labels and
 * the location marker. The instance is reused as the map scrolls and rebound to new tile
 * coordinates.
 */
public class MapTileView {
	public MapController mapView;
	private Bitmap bitmap;
	public Canvas canvas;
	private Marker marker;
	private LabelList labels;
	private int tileSize, paddedSize;
	public TileRequest tile;
	public int left, top;
	public ImageView imageView;
	private RelativeLayout.LayoutParams imageParams;
	private ImageView canvasView;
	private RelativeLayout.LayoutParams canvasParams;
	/**
	 * Geographical bounds of the tile.
	 */
	private double minX, maxX, minY, maxY;
	
	public MapTileView(MapController map, int tileSizePx){		
		mapView = map;
		tileSize = tileSizePx;
		// The overlay canvas is wider than the tile by the wide stroke width, so labels near a
		// tile edge are not clipped.
		paddedSize = tileSize + mapView.activity.app.iconSize;
		
		imageView = new ImageView(mapView.activity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mapView.activity.tileLayer.addView(imageView);
		imageParams = new RelativeLayout.LayoutParams(tileSize, tileSize);		
		imageView.setLayoutParams(imageParams);
		
		canvasView = new ImageView(mapView.activity);
		mapView.activity.labelLayer.addView(canvasView);
		canvasParams = new RelativeLayout.LayoutParams(paddedSize, paddedSize);		
		canvasView.setLayoutParams(canvasParams);
		
		marker = new Marker(mapView.activity);
		labels = new LabelList();
		tile = new TileRequest(this);
	}
	
	/**
	 * Calculates tile bounds from its coordinates. These bounds are used to filter
	 * map markers during tile rendering.
	 */
	private void updateBounds(){
		// Longitudes here run 0 to 360, as the zoom-0 bounds show; latitude stops at ±85.
		if(mapView.activity.app.mapState.zoom == 0){
			minX = 0;
			maxX = 360;
			minY = -85;
			maxY = 85;
		}
		else{
			minX = mapView.xToLongitude(tile.column);
			maxX = mapView.xToLongitude(tile.column + 1);
			minY = mapView.yToLatitude(tile.row + 1);
			maxY = mapView.yToLatitude(tile.row);
			
			// The rightmost column's right edge comes back as 0; moving it to 360 keeps minX <
			// maxX.
			if(minX >= 0 & maxX == 0){
				maxX = 360;
			}
		}
	}

	/**
	 * If the flag is set and the tile belongs to the current map, schedules
	 * a download when the cached tile is older than the last sync.
	 * 
	 * @param key the tile path
	 */
	private void checkCache(StoragePath key){
		// The cached file's modification time is passed on as the request's lastModified; it is
		// sent as the "l" parameter.
		if(PreferenceHelper.isTileUpdateEnabled(mapView.activity.app.sharedPreferences)){
			if(isInMap()){
				MapApplication app = mapView.activity.app;
				long lastModified = FileStorage.getLastModified(key, app.internalCache.enabled,
					app.getApplicationContext());

				if(mapView.activity.app.lastSync > lastModified){
					enqueueRequest(lastModified);
				}
			}
		}
	}
	
	private void clearCanvas(){
		// The canvas exists only between attach and detach; CLEAR makes the reused bitmap fully
		// transparent before new labels are drawn.
		if(mapView.activity.started){
			Paint paint = new Paint();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			canvas.drawPaint(paint);
		}
	}
	
	/**
	 * The key has the form zoom/column/row.png.tile. For example, zoom 3, column 5, row 2 gives
	 * "3/5/2.png.tile" under tilesDir. Archive extraction builds the same layout.
	 */
	public static StoragePath makeCacheKey(TileRequest tile, String tilesDir){		
		return new StoragePath(tilesDir, tile.zoom + File.separator + tile.column,
				tile.row + ".png.tile", "image/tile");
	}
	
	private void createCanvas(){
		// ARGB_4444 keeps the alpha the overlay needs.
		bitmap = Bitmap.createBitmap(paddedSize, paddedSize, Bitmap.Config.ARGB_4444);
		canvas = new Canvas(bitmap);
		canvasView.setImageBitmap(bitmap);
	}
	
	private void releaseBitmap(){
		imageView.setImageBitmap(null);
		if(tile.bitmap != null){
			// tile.bitmap also holds placeholders, so they are recycled here too.
			tile.bitmap.recycle();
			tile.bitmap = null;
		}
	}
	
	private void releaseCanvas(){
		canvas = null;
		canvasView.setImageBitmap(null);
		bitmap.recycle();
		bitmap = null;
	}
	
	/**
	 * Checks if the tile is within the tile range of its zoom level.
	 * 
	 * @return true if the tile is in currently selected map
	 */
	private boolean isInMap(){
		int x = tile.column;
		// The zoom levels are indexed by zoom, so tile.zoom must be a valid index into them.
		ZoomLevel r = mapView.activity.app.mapController.zoomLevels[tile.zoom];
		return (x >= r.minCol && x <= r.maxCol &&
				tile.row >= r.minRow && tile.row <= r.maxRow);
	}

	/**
	 * Applies the tile state: loads the image (or a placeholder if it is not
	 * available), clears the view for gray tiles, or shows the placeholder.
	 */
	private void applyState(){
		switch(tile.state){
			case IMAGE: resolveState(); break;
			case GRAY: imageView.setImageBitmap(null); break;
			default: showPlaceholder();
		}
	}

	/**
	 * Tries to load the tile from cache. If not available, places a download request
	 * and shows a placeholder.
	 */
	private void resolveState(){
		if(!loadFromDisk()){
			if(isInMap()){
				// A lastModified of 0 makes the queue drop every earlier request from this view.
				enqueueRequest(0);
				
				// The state is set before showPlaceholder, which picks its icon from the state.
				tile.state = mapView.activity.app.updater.online ? TileState.DOWNLOAD :
						TileState.NO_INTERNET;
			}
			else{
				tile.state = TileState.NOT_ON_MAP;
			}
			
			showPlaceholder();
		}
	}
	
	private void enqueueRequest(long lastModified){
		/* Convert to seconds */
		lastModified = (long)Math.floor((double)lastModified / 1000);		
		
		TileRequest request = tile.copy();
		request.lastModified = lastModified;
		mapView.activity.app.pendingQueue.enqueue(request);
	}
	
	/**
	 * Overwrites tile fields with values supplied as arguments.
	 * The intent is to reuse the tile instance and overwrite the old values.
	 * 
	 * @param x X-coordinate
	 * @param y Y-coordinate
	 */
	private void resetTile(int x, int y){
		TileRequest tile = this.tile;
		tile.row = y;
		
		// Rows do not wrap; rows above or below the world become GRAY and get no image or markers.
		boolean isInvalid = tile.row < 0;
		isInvalid |= tile.row >= mapView.worldSize;
		tile.state = isInvalid ? TileState.GRAY : TileState.IMAGE;
		tile.zoom = mapView.activity.app.mapState.zoom;
		
		/* For zoom level 0, a single tile is displayed */
		if(tile.zoom == 0){
			tile.column = 0;
		}
		else{
			// Wraps the column around the world; this needs worldSize to be a power of two. With
			// worldSize 8, -1 becomes 7 and 9 becomes 1.
			tile.column = x & (mapView.worldSize - 1);
		}
		
		tile.bitmap = null;
	}
	
	/**
	 * Creates a marker from map POI if it is within bounds of this tile.
	 */
	private void addIfVisible(Placemark poi){
		// Bounds are half-open, so a POI on an edge shared by two tiles is added to only one of
		// them.
		if(poi.latitude >= maxY || poi.latitude < minY ||
			poi.longitude >= maxX || poi.longitude < minX){
			return;
		}
		
		double fractionX = mapView.longitudeToX(poi.longitude);
		int x = mapView.fractionToPixelOffset(fractionX);
		
		double fractionY = mapView.latitudeToY(poi.latitude);
		int y = mapView.fractionToPixelOffset(fractionY);

		boolean isZoomed = mapView.activity.app.mapState.zoom >= 14;
		labels.add(new PlacemarkLabel(this, x, y, poi, isZoomed));
	}
	
	private void collectOverlays(){
		if(mapView.activity.app.layers == null){
			return;
		}
		
		for(OverlayLayer f : mapView.activity.app.layers){
			// Layers whose extent misses this tile are skipped without looking at their points.
			if(f.bounds.overlaps(minY, maxY, minX, maxX)){
				for(Placemark d : f){
					addIfVisible(d);
				}
			}
		}
	}
	
	public static URL buildUrl(String resourceUrl, TileRequest req){		
		StringBuilder sb = new StringBuilder();
		sb.append(resourceUrl);
		sb.append("?x=");
		sb.append(req.column);
		sb.append("&y=");
		sb.append(req.row);
		sb.append("&z=");
		sb.append(req.zoom);
		
		if(req.lastModified > 0){
			sb.append("&l=");
			sb.append(req.lastModified);
		}
		
		return HttpUtil.toUrl(sb.toString());
	}
	
	/**
	 * Removes views from layout. Decouples the instance from parent.
	 */
	public void dispose(){
		mapView.activity.tileLayer.removeView(imageView);
		imageView = null;
		mapView.activity.labelLayer.removeView(canvasView);
		canvasView = null;
		
		tile.detach(true);
		tile = null;
		
		marker.release();
		marker = null;
		
		labels.releaseAll();
		labels = null;
		mapView = null;
	}

	/**
	 * Retrieves selected markers that are within touch coordinates.
	 * 
	 * @param results a collection to write retrieved markers to
	 * @param x touch X-coordinate
	 * @param y touch Y-coordinate
	 */
	public void collectHits(PlacemarkList results, int x, int y){		
		// Turns screen coordinates into tile-local ones, matching the label coordinates.
		int localX = x - left;
		int localY = y - top;
		
		for(int i = 0; i < labels.size(); i++){
			int slop;
			
			PlacemarkLabel m = labels.get(i);
			Placemark p = m.poi;
			if(!p.selected){
				continue;
			}
			
			slop = mapView.activity.app.iconRadius;
			// The hit box is a square of ±slop. With slop 10, a label at (100,100) is hit by
			// touches from 90 to 110 on each axis.
			boolean hitX = m.x >= localX - slop  && m.x <= localX + slop;
			boolean hitY = m.y >= localY - slop  && m.y <= localY + slop;
			
			if(hitX && hitY){
				results.add(p);
			}
		}
	}
	
	/**
	 * Loads tile from persistent cache.
	 * 
	 * @return true if tile was loaded successfully
	 */
	public boolean loadFromDisk(){
		MapApplication app = mapView.activity.app;
		String tilesDir = PreferenceHelper.getCachePath(app.sharedPreferences,
				app.appFilesDir);
		StoragePath key = makeCacheKey(tile, tilesDir);
		tile.bitmap = FileStorage.loadBitmap(key, Bitmap.Config.RGB_565, app.internalCache,
				app.getApplicationContext(), app.getContentResolver());
		
		// The freshness check runs only when a cached image was found; a miss is handled by
		// resolveState.
		if(tile.bitmap != null){
			imageView.setImageBitmap(tile.bitmap);
			checkCache(key);
		}
		
		return tile.bitmap != null;
	}
	
	/**
	 * Moves the tile by the given offset, wrapping it around the grid bounds.
	 * If the tile wraps, it is bound to new map coordinates.
	 * 
	 * @param deltaLeft horizontal offset
	 * @param deltaTop vertical offset
	 */
	public void scrollBy(int deltaLeft, int deltaTop){
		int newLeft = deltaLeft + this.left;
		int dx = 0, dy = 0;
		
		/* Align tile coordinates with grid. */
		while(newLeft <= mapView.gridLeft){
			newLeft += mapView.gridWidth;
			dx += mapView.tileCols;
		}
		
		while(newLeft > mapView.gridRight){
			newLeft -= mapView.gridWidth;
			dx -= mapView.tileCols;
		}

		int newTop = deltaTop + this.top;
		
		while(newTop <= mapView.gridTop){
			newTop += mapView.gridHeight;
			dy += mapView.tileRows;
		}
		
		while(newTop > mapView.gridBottom){
			newTop -= mapView.gridHeight;
			dy -= mapView.tileRows;
		}
		
		setOffset(newLeft, newTop);
		
		// Only a wrap changes the tile coordinates. Otherwise the pixels moved and the marker
		// moves by the same delta.
		if(dx != 0 | dy != 0){
			/* Update tile data */
			loadTile(tile.column + dx, tile.row + dy);
		}
		else{
			/* Update only marker position */
			marker.shift(deltaLeft, deltaTop);
		}
	}
	
	/**
	 * Binds tile to map coordinates.
	 * 
	 * @param x map horizontal index
	 * @param y map vertical index
	 */
	public void loadTile(int x, int y){
		// resetTile must run first: applyState and the bounds read the new state, zoom and
		// coordinates.
		resetTile(x, y);
		
		if(mapView.activity.started){
			imageView.setImageBitmap(null);
			if(tile.bitmap != null){
				tile.bitmap.recycle();
				tile.bitmap = null;
			}
			
			applyState();
		}
		
		clearCanvas();
		// Labels from the previous coordinates are dropped before the new ones are collected.
		labels.releaseAll();
		
		if(tile.state != TileState.GRAY){
			// updateBounds must come before collectOverlays, which filters points against these
			// bounds.
			updateBounds();
			updateMarker();
			collectOverlays();
			
			if(mapView.activity.started){
				labels.drawAll();
			}
		}
	}
	
	/**
	 * Shifts tile to position in view
	 * 
	 * @param tileLeft tile X-coordinate
	 * @param tileTop tile Y-coordinate
	 */
	public void setOffset(int tileLeft, int tileTop){		
		left = tileLeft;
		top = tileTop;
		imageParams.leftMargin = tileLeft;
		imageParams.rightMargin = mapView.width - tileLeft - tileSize;
		imageParams.topMargin = tileTop;
		imageParams.bottomMargin = mapView.height - tileTop - tileSize;
		imageView.setLayoutParams(imageParams);
		
		int pad = mapView.activity.app.iconRadius;
		// The canvas is offset by the narrow stroke width, so its content lines up with the tile.
		canvasParams.leftMargin = tileLeft - pad;
		canvasParams.rightMargin = mapView.width - tileLeft - paddedSize;
		canvasParams.topMargin = tileTop - pad;
		canvasParams.bottomMargin = mapView.height - tileTop - paddedSize;		
		canvasView.setLayoutParams(canvasParams);
	}
	
	/**
	 * Binds tile drawable resources to UI image views.
	 */
	public void attach(){
		// The canvas must exist before drawAll and clearCanvas draw into it.
		createCanvas();
		applyState();
		labels.drawAll();
	}
	
	/**
	 * Unbinds tile drawable resources from UI image views.
	 */
	public void detach(){
		releaseBitmap();
		releaseCanvas();
	}
	
	/**
	 * Displays the location marker on the tile if the tile contains the current location.
	 */
	public void updateMarker(){
		if(!mapView.hasLocation()){
			return;
		}
		
		// The location is in tile units: the floor is the tile index and the fraction gives the
		// pixel offset inside it.
		boolean atCol = tile.column == Math.floor(mapView.locationTileX);
		boolean atRow = tile.row == Math.floor(mapView.locationTileY);
		
		if(atCol & atRow){
			marker.clear();

			int locationX = mapView.fractionToPixelOffset(mapView.locationTileX);
			int locationY = mapView.fractionToPixelOffset(mapView.locationTileY);
			// The marker uses screen coordinates, so the tile offset is added.
			marker.place(locationX + left, locationY + top);
		}
		else{
			marker.hide();
		}
	}
	
	/**
	 * Loads a placeholder drawable.
	 */
	public void showPlaceholder(){
		Bitmap bitmap = null;
		// IMAGE and GRAY have no placeholder and leave the view unchanged.
		switch(tile.state){
			case NOT_ON_MAP:
				bitmap = BitmapUtils.decodeScaledBitmap(mapView.activity.app.resources,
						Placeholders.notOnMapIcon, tileSize, Bitmap.Config.ARGB_4444);
				break;
			case DOWNLOAD:
				bitmap = BitmapUtils.decodeScaledBitmap(mapView.activity.app.resources,
						Placeholders.downloadIcon, tileSize, Bitmap.Config.ARGB_4444);
				break;
			case NO_INTERNET:
				bitmap = BitmapUtils.decodeScaledBitmap(mapView.activity.app.resources,
						Placeholders.noInternetIcon, tileSize, Bitmap.Config.ARGB_4444);
		}
		
		if(bitmap != null){
			tile.bitmap = bitmap;
			imageView.setImageBitmap(bitmap);
		}
	}
}
