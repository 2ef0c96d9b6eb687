/*
 * Runs as a daemon thread that re-reads the active network once a second and starts or stops the
 * tile fetchers through refresh, which other threads may call too. canDownload reads the
 * connectivity state afresh on each call and checks it against two allowed flags. refresh keeps
 * two fetchers running while tiles may load and interrupts them all otherwise. The fetcher list is
 * shared between refresh and the end of run, so both change it only while holding the updater's
 * lock.
 */
package update;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.LinkedList;

import app.maptiles.TileFetcher;
import app.util.ThreadUtil;
import application.MapApplication;
import data.DataStore;
import preferences.PreferenceHelper;

/**
 * Follows the connectivity state: runs the tile fetchers while the settings allow tiles over the
 * current network (a: Wi-Fi, b: mobile), and starts the map package work when the cache is on (c)
 * and a package waits to be unpacked (g) or may be downloaded over the current network (e, f).
 */
public class Updater extends Thread {
	private static final int FETCHERS = 2;
	private static final int CHECK_INTERVAL_MS = 1000;

	/**
	 * Volatile because readNetworkState writes it from whichever thread calls canDownload or
	 * refresh.
	 */
	public volatile boolean online;
	private boolean wifi;
	private boolean mobile;

	private MapApplication app;
	private DataStore dataStore;
	private SharedPreferences prefs;
	private LinkedList<TileFetcher> fetchers = new LinkedList<TileFetcher>();

	public Updater(MapApplication app, DataStore dataStore) {
		this.app = app;
		this.dataStore = dataStore;
		prefs = app.sharedPreferences;
		// Must be set before start; a daemon thread does not keep the process alive.
		setDaemon(true);
	}

	private void readNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		online = info != null && info.isConnected();
		wifi = online && info.getType() == ConnectivityManager.TYPE_WIFI;
		// Any connected network other than Wi-Fi counts as mobile here.
		mobile = online && !wifi;
	}

	/**
	 * True when online over a network whose use is allowed.
	 */
	public boolean canDownload(boolean wifiAllowed, boolean mobileAllowed) {
		readNetworkState();
		return (wifi && wifiAllowed) || (mobile && mobileAllowed);
	}

	private void stopFetchers() {
		for (TileFetcher fetcher : fetchers) {
			fetcher.interrupt();
		}
		fetchers.clear();
	}

	/**
	 * Starts or stops the tile fetchers as the network and settings a and b allow.
	 */
	public synchronized void refresh() {
		if (canDownload(PreferenceHelper.loadTilesOverWifi(prefs), PreferenceHelper.loadTilesOverMobile(prefs))) {
			// Only the missing fetchers are started: with one still running, i begins at 1 and one
			// more is added.
			for (int i = fetchers.size(); i < FETCHERS; i++) {
				TileFetcher fetcher = new TileFetcher(app, i * 100);
				fetchers.add(fetcher);
				fetcher.start();
			}
		} else {
			stopFetchers();
		}
	}

	@Override
	public void run() {
		boolean packageStarted = false;
		// The loop repeats each second until ThreadUtil.delay returns false, which the code after
		// the loop treats as an interrupt.
		do {
			refresh();
			// The package work is started once per process; the settings screen restarts it.
			if (!packageStarted && PreferenceHelper.isCacheEnabled(prefs)
					&& (PreferenceHelper.isUnpackPending(prefs) || canDownload(
							PreferenceHelper.loadPackageOverWifi(prefs), PreferenceHelper.loadPackageOverMobile(prefs)))) {
				dataStore.start();
				packageStarted = true;
			}
		} while (ThreadUtil.delay(this, CHECK_INTERVAL_MS));
		// interrupted: the fetchers end with the updater
		synchronized (this) {
			// Holding the lock keeps a concurrent refresh from adding fetchers while the list is
			// cleared.
			stopFetchers();
		}
	}
}
