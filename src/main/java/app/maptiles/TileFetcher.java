/*
 * Runs a worker thread that takes tile requests from the shared pending queue, downloads each one
 * over HTTP, and hands the results to the completed queue for drawing. The constructor copies the
 * shared application objects, including the queues, the write lock, the storage settings and the
 * URL template. run waits for the start delay and then loops while pending permits can be
 * acquired. A 200 response goes to parseTile, which buffers the body, may also write it to the
 * cache file, and decodes a bitmap. A 304 response is passed to FileStorage.touchCacheEntry, and
 * any other code or a missing stream enqueues the request with no bitmap. inputStream is a field
 * shared by run and parseTile.
 */
package app.maptiles;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.LinkedList;
import java.util.concurrent.Semaphore;

import app.net.HttpUtil;
import app.util.ThreadUtil;
import application.MapApplication;
import filemanager.storage.BitmapUtils;
import filemanager.storage.FileStorage;
import filemanager.storage.RefreshThrottle;
import filemanager.storage.StoragePath;
import filemanager.storage.StreamUtils;
import flags.ToggleState;
import preferences.PreferenceHelper;
import threads.CancellableThread;

public class TileFetcher extends CancellableThread {
	private TileRequestQueue pending;
	private TileRequestQueue results;
	private RefreshThrottle throttle;

	private int startDelayMs;

	private ToggleState legacyStorage;
	private File filesDir;
	private String tileUrl;

	private SharedPreferences prefs;

	private Semaphore writeLock;
	private ContentResolver resolver;
	private Context context;

	private InputStream inputStream;

	public TileFetcher(final MapApplication app, final int startDelayMs) {
		legacyStorage = app.internalCache;
		prefs = app.sharedPreferences;
		tileUrl = app.tileUrl;
		filesDir = app.appFilesDir;
		this.startDelayMs = startDelayMs;
		writeLock = app.writeLock;
		pending = app.pendingQueue;
		results = app.completedQueue;
		throttle = app.refreshThrottle;
		context = app.getApplicationContext();
		resolver = app.getContentResolver();
	}

	/**
	 * Called once run has finished, so the ended thread holds no application or context
	 * references.
	 */
	private void clearReferences() {
		resolver = null;
		context = null;
		throttle = null;
		results = null;
		pending = null;
		writeLock = null;
		filesDir = null;
		prefs = null;
		inputStream = null;
	}

	private void parseTile(final StoragePath outputFilename, final TileRequest item, final boolean saveToCache) {
		final LinkedList list = new LinkedList<>();
		// With saveToCache the bytes are also written to outputFilename through FileStorage; otherwise
		// copyWithCancel gets no destination and only fills list.
		boolean inputOk = saveToCache
				?
				FileStorage.copyStream(inputStream, outputFilename, list, writeLock, legacyStorage, cancelState,
						context, resolver)
				:
				StreamUtils.copyWithCancel(inputStream, null, list, cancelState);

		// If the copy fails, bitmap is left unset, and the item is still enqueued so the draw task
		// can show the placeholder.
		if (inputOk) item.bitmap = BitmapUtils.joinBytesToBitmap(list);
		results.enqueue(item);

	}

	private void deliverWithoutBitmap(TileRequest item) {
		// add to end of queue; without a bitmap the drawing side shows the placeholder
		results.enqueue(item);
	}

	@Override
	public void run() {
		// The loop runs only when ThreadUtil.delay returns true after waiting for startDelayMs.
		if (ThreadUtil.delay(this, startDelayMs)) {

			// The loop stops once ThreadUtil.acquire returns false.
			while (ThreadUtil.acquire(pending.items)) {
				final TileRequest item = pending.takeLast();
				// A permit can come with no item; the loop skips it.
				if (item == null) continue;

				final HttpURLConnection connection =
						(HttpURLConnection) HttpUtil.openConnection(MapTileView.buildUrl(tileUrl, item));
				// Without a connection, this item is not passed to results.
				if (connection == null) continue;

				// Asks for an uncompressed body, so the copied bytes are the raw image.
				connection.setRequestProperty("Accept-Encoding", "identity");
				inputStream = HttpUtil.getInputStream(connection);

				if (inputStream != null) {
					boolean saveToCache = PreferenceHelper.isCacheEnabled(prefs);
					// The cache key is built even when caching is off, because the 304 branch uses
					// it as well.
					final StoragePath outputFilename = MapTileView.makeCacheKey(item,
							PreferenceHelper.getCachePath(prefs, filesDir));

					final int responseCode = HttpUtil.getResponseCode(connection);
					switch (responseCode) {
						case HttpURLConnection.HTTP_OK:
							parseTile(outputFilename, item, saveToCache);
							break;
						case HttpURLConnection.HTTP_NOT_MODIFIED:
							FileStorage.touchCacheEntry(outputFilename, throttle, legacyStorage.enabled, context, resolver, writeLock);
							break;
						default: // including HTTP_MOVED_TEMP, HTTP_INTERNAL_ERROR
							deliverWithoutBitmap(item);
					}

					// Runs after every response branch.
					StreamUtils.closeQuietly(inputStream);
				} else {
					deliverWithoutBitmap(item);
				}

				connection.disconnect();
			}
		}

		clearReferences();
	}
}
