/*
 * Owns the single current package task. start picks an unpack when one is pending and a download
 * otherwise, stop interrupts the task and forgets it, and unpack lets a finished download hand
 * over to unpacking. The settings callbacks choose between start and stop, and start, stop and
 * unpack are synchronized, so two threads never replace task at once.
 */
package data;

import android.content.SharedPreferences;

import java.util.concurrent.Semaphore;

import app.listeners.ProgressListener;
import app.maptiles.TileArchiveTask;
import app.maptiles.ZipDownloader;
import application.MapApplication;
import preferences.PreferenceHelper;
import threads.CancellableThread;

/**
 * Runs the map package work one task at a time: the download of the zip, then its unpacking into
 * the tile cache. A package that waits to be unpacked (flag g) is unpacked before anything is
 * downloaded again.
 */
public class DataStore {
	/** Held by the task that works, so a cancelled task and its successor never overlap. */
	public Semaphore loadLock = new Semaphore(1);
	/** Released by each task that ends without being cancelled. */
	public Semaphore doneLock = new Semaphore(0);
	/** The messages of the tasks, shown by the map screen. */
	public ProgressListener messages = new ProgressListener();

	private MapApplication app;
	private SharedPreferences prefs;
	/** The download or unpack that runs or waits for its turn. */
	public CancellableThread task;

	public DataStore(MapApplication app, SharedPreferences prefs) {
		this.app = app;
		this.prefs = prefs;
	}

	private void run(CancellableThread next) {
		task = next;
		task.start();
	}

	/**
	 * Starts the next task unless one is still running.
	 */
	public synchronized void start() {
		// A task that is still alive is left alone, so repeated calls never start a second one.
		if (task != null && task.isAlive()) return;
		if (PreferenceHelper.isUnpackPending(prefs))
			run(new TileArchiveTask(this, app, messages, app.packageFileName));
		else
			run(new ZipDownloader(this, app, messages, app.packageUrl, app.packageFileName));
	}

	/**
	 * Cancels the running task, if any.
	 */
	public synchronized void stop() {
		if (task != null && task.isAlive()) task.interrupt();
		task = null;
	}

	/**
	 * Called by the download when the zip is in place: unpacks it.
	 */
	public synchronized void unpack() {
		// There is no alive check here: the running download is the caller, so start would refuse
		// to replace it.
		run(new TileArchiveTask(this, app, messages, app.packageFileName));
	}

	/**
	 * The cache (c) or the package boxes (e, f) changed: the package work runs only while they
	 * allow it, as the updater starts it; a waiting or running unpack (g) needs no network.
	 */
	public void onPackageSettingsChanged() {
		// With the cache on, a pending unpack starts regardless of network; otherwise canDownload
		// decides from the two box values. With the cache off, everything stops.
		if (PreferenceHelper.isCacheEnabled(prefs) && (PreferenceHelper.isUnpackPending(prefs) || app.updater.canDownload(
				PreferenceHelper.loadPackageOverWifi(prefs), PreferenceHelper.loadPackageOverMobile(prefs))))
			start();
		else
			stop();
	}

	/**
	 * Wi-Fi (a) or mobile (b) tile loading changed: the tile fetchers follow at once.
	 */
	public void onTileSettingsChanged() {
		app.updater.refresh();
	}
}
