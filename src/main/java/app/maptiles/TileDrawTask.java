package app.maptiles;

import android.graphics.Bitmap;

/**
 * Draws fetched bitmap tile on current {@link #tile}
 */
public class TileDrawTask implements Runnable {
	private TileRequest tile;

	public TileDrawTask(final TileRequest tile) {
		this.tile = tile;
	}

	/** Main UI thread-bound method that applies bitmap to receiver instance container */
	@Override
	public void run() {
		final TileRequest incomingTile = tile;
		final MapTileView receiver = incomingTile.owner;
		// A tile without an owner is dropped without detach.
		if (receiver != null) {
			final TileRequest currentTile = receiver.tile;
			// only override existing tile data if it's sure to be the equivalent
			if (currentTile != null
					&& receiver.imageView != null
					&& TileRequest.hasSameCoords(incomingTile, currentTile)) {
				final Bitmap bitmap = incomingTile.bitmap;
				if (bitmap != null) {
					currentTile.state = TileState.IMAGE;
					// The state and bitmap are stored even when images are disabled.
					currentTile.bitmap = bitmap;

					// attempt to set receiver image only if enabled
					if (receiver.mapView.activity.started) {
						receiver.imageView.setImageBitmap(incomingTile.bitmap);
					}
				} else {
					// demote to broke entry if invalid
					currentTile.state = TileState.NOT_ON_MAP;
					receiver.showPlaceholder();
				}
			}

			// This runs whether or not the coordinates matched.
			tile.detach(false);
		}
		tile = null;
	}
}
