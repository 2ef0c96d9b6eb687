package app.maptiles;

import app.util.ThreadUtil;
import mapview.MapViewActivity;

/** Thread for drawing bitmaps on UI thread */
public class TileWorker extends Thread {
	private MapViewActivity activity;
	private TileRequestQueue queue;

	public TileWorker(final MapViewActivity activity) {
		this.activity = activity;
		queue = activity.app.completedQueue;
	}

	private void clearReferences() {
		queue = null;
		activity = null;
	}

	/**
	 * Runs a {@link TileDrawTask} for each element of current queue
	 */
	@Override
	public void run() {
		try {
			// Runs until acquire returns false; each permit pays for one takeLast.
			while (ThreadUtil.acquire(queue.items)) {
				final TileRequest item = queue.takeLast();
				// Drawing is posted to the UI thread; this thread only drains the queue.
				activity.runOnUiThread(new TileDrawTask(item));
			}
		} catch (final NullPointerException e) {
			e.printStackTrace();
		}
		clearReferences();
	}
}
