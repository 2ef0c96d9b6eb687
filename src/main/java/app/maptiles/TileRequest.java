package app.maptiles;

import android.graphics.Bitmap;

/**
 * One tile's coordinates and state. Queued copies share the owner, and the queue uses it to match
 * requests.
 */
public class TileRequest{
	public MapTileView owner;
	public int zoom, column, row;
	public Bitmap bitmap;
	public long lastModified;
	public TileState state;
	
	public TileRequest(MapTileView owner){
		this.owner = owner;
		bitmap = null;
		lastModified = 0;
		state = TileState.IMAGE;
	}
	
	/**
	 * Compares coordinates only; state, lastModified and owner are ignored.
	 */
	public static boolean hasSameCoords(TileRequest tile, TileRequest other){
		return tile.zoom == other.zoom && tile.column == other.column &&
				tile.row == other.row;
	}
	
	public TileRequest copy(){
		// The copy does not get the bitmap, and its lastModified starts at 0.
		TileRequest tile = new TileRequest(owner);
		tile.zoom = zoom;
		tile.column = column;
		tile.row = row;
		tile.state = state;
		return tile;
	}
	
	/**
	 * Detaches the request from its owner.
	 * 
	 * @param recycleBitmap if set true, recycles the bitmap of the request
	 */
	public void detach(boolean recycleBitmap){
		owner = null;	
		if(bitmap != null && recycleBitmap){
			bitmap.recycle();
			bitmap = null;
		}
	}
}
