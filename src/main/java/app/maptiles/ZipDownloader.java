/*
 * Runs a thread that downloads one zip package from a URL into the app files directory and then
 * starts unpacking it. run waits up to 10 seconds on dataStore.loadLock and holds a partial wake
 * lock during the transfer. It reports progress through the listener and records the outcome in
 * preferences. download opens the connection and copies the body through FileStorage.copyStream
 * under the shared write lock. doneLock is released at the end unless the download was cancelled.
 */
package app.maptiles;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Semaphore;

import app.listeners.ProgressListener;
import app.locale.LocalizedStrings;
import app.locale2.Language;
import app.net.HttpUtil;
import data.DataStore;
import app.util.ThreadUtil;
import application.MapApplication;
import filemanager.storage.FileStorage;
import filemanager.storage.StoragePath;
import filemanager.storage.StreamUtils;
import flags.ToggleState;
import preferences.PreferenceHelper;
import threads.CancellableThread;

public class ZipDownloader extends CancellableThread {
	private DataStore dataStore;
	private Language language;
	private File filesDir;

	private URL url;
	private String fileName;
	/**
	 * Set only after download returns true; interrupt reads it to skip the abort message.
	 */
	private boolean downloaded = false;

	private ProgressListener listener;
	private PowerManager powerManager;
	private SharedPreferences prefs;
	private Semaphore writeLock;
	private InputStream inputStream;

	public ZipDownloader(final DataStore dataStore,
						 final MapApplication app,
						 final ProgressListener listener,
						 final URL url,
						 final String fileName) {
		this.dataStore = dataStore;
		language = app.language;
		prefs = app.sharedPreferences;
		filesDir = app.appFilesDir;
		this.listener = listener;
		this.url = url;
		this.fileName = fileName;
		powerManager = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
		writeLock = app.writeLock;
	}

	private boolean download(final StoragePath outputFilename) {
		boolean result = false;
		final HttpURLConnection connection = (HttpURLConnection) HttpUtil.openConnection(url);
		// With no connection this returns false, and there is nothing to disconnect.
		if (connection == null) return result;

		connection.setRequestProperty("Accept-Encoding", "identity");
		inputStream = HttpUtil.getInputStream(connection);
		if (inputStream != null) {
			final int responseCode = HttpUtil.getResponseCode(connection);
			if (responseCode == HttpURLConnection.HTTP_OK) {
				// Passes no byte list, context or resolver, and a fresh enabled ToggleState where
				// TileFetcher passes the application's storage flag.
				result = FileStorage.copyStream(inputStream, outputFilename, null, writeLock,
						new ToggleState(true), cancelState, null, null);

				// If the copy was cancelled, the result is false even when copyStream succeeded,
				// so run takes the failure branch.
				if (cancelState.enabled) result = false;
			}
			StreamUtils.closeQuietly(inputStream);
		}
		connection.disconnect();

		return result;
	}

	/**
	 * Called at the end of run; after that, listener is null, so interrupt shows no message.
	 */
	public void clearReferences() {
		writeLock = null;
		powerManager = null;
		fileName = null;
		url = null;
		listener = null;
		filesDir = null;
		prefs = null;
		language = null;
		dataStore = null;
		inputStream = null;
	}

	@Override
	public void interrupt() {
		// The abort message is skipped once a download has succeeded, or run has ended and cleared
		// the listener.
		if (!downloaded && listener != null) {
			listener.showMessage(LocalizedStrings.packageDownloadAborted(language), true);
		}
		super.interrupt();
	}

	@Override
	public void run() {
		// Waits up to 10000 ms for loadLock; on timeout nothing is downloaded, but doneLock
		// is still released below unless cancelled.
		if (ThreadUtil.tryAcquire(dataStore.loadLock, 10000L)) {
			final PowerManager pm = powerManager;
			// Without a power manager, nothing is downloaded, but loadLock is still released.
			if (pm != null) {
				// A partial wake lock keeps the CPU running while the screen is off, for the
				// length of the transfer.
				final PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wl1");
				wakeLock.acquire();

				listener.showMessage(LocalizedStrings.packageDownloadStarted(language), true);
				final StoragePath saveAs = new StoragePath(FileStorage.getCanonicalPath(filesDir), "", fileName, "application/zip");
				if (download(saveAs)) {
					downloaded = true;
					listener.showMessage(LocalizedStrings.packageDownloadDone(language), true);

					// The preferences are written before dataStore.unpack() is called.
					PreferenceHelper.setUnpackPending(prefs, true);
					PreferenceHelper.setLastUnpackedEntry(prefs, "");
					PreferenceHelper.disablePackageDownload(prefs);
					dataStore.unpack();
				} else {
					// When cancelled, no error is shown and package download stays enabled; both
					// failure paths clear the unpack-pending flag.
					if (!cancelState.enabled) {
						listener.showMessage(LocalizedStrings.packageDownloadError(language), true);
						PreferenceHelper.disablePackageDownload(prefs);
					}
					PreferenceHelper.setUnpackPending(prefs, false);
				}

				// Released before loadLock, on both the success and failure paths.
				wakeLock.release();
			}
			dataStore.loadLock.release();
		}

		if (!cancelState.enabled) {
			dataStore.doneLock.release();
		}

		clearReferences();
	}
}
