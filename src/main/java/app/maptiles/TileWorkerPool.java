/*
 * Tracks the draw threads for one activity. startWorkers launches three TileWorkers that drain the
 * completed queue, and stopWorkers interrupts every tracked thread and then forgets them.
 */
package app.maptiles;

import java.util.LinkedList;

import mapview.MapViewActivity;

/** Queue utility class for {@link TileWorker} */
public class TileWorkerPool extends LinkedList<Thread> {
	private MapViewActivity activity;

	public TileWorkerPool(final MapViewActivity activity) {
		this.activity = activity;
	}

	public void startWorkers() {
		for (int i = 0; i < 3; i++) {
			final Thread worker = new TileWorker(activity);
			worker.start();
			add(worker);
		}
	}

	public void detach() {
		activity = null;
	}

	public void stopWorkers() {
		for (final Thread worker : this) {
			worker.interrupt();
		}
		clear();
	}
}
