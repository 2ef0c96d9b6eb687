/*
 * Robolectric tests of the map package work: downloading a zip from the local TileServer or from a
 * hand-made socket, unpacking it into the tile cache, the messages it queues, and the preferences
 * it leaves. Each test turns the network on with setNetwork, which lets the running Updater start
 * the data store. It then polls the permit count of doneLock through waitFor, because the work
 * runs on its own thread. The tests expect two permits after a download and an unpack, one after a
 * failed download or a lone unpack, and none after an abort.
 */
package de.briretor.bergbaulehrpfad_pobershau_marienberg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.net.HttpUtil;
import map.ZoomLevel;
import mapview.MapViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import preference.PreferenceViewActivity;
import preferences.PreferenceHelper;
import trailserver.TileServer;

@RunWith(RobolectricTestRunner.class)
public class MapPackageTest extends MapTestSupport {

	private File cachedTile(String path) {
		// For example, "12/2198/1377.png" maps to osm_tiles/12/2198/1377.png.tile under the files
		// directory.
		return new File(app().getFilesDir(), "osm_tiles/" + path + ".tile");
	}

	private File zip() {
		return new File(app().getFilesDir(), app().packageFileName);
	}

	@Test
	public void onWifiThePackageDownloadsAndUnpacksWholeWithThePreferencesOpen() {
		openPreferences();
		setNetwork(ConnectivityManager.TYPE_WIFI, true);
		waitFor("the unpacked package", () -> app().dataStore.doneLock.availablePermits() == 2);
		// Every tile in the column and row range of zooms 12 to 14 must be in the cache.
		for (int z = 12; z <= 14; z++) {
			ZoomLevel range = app().mapController.zoomLevels[z];
			for (int x = range.minCol; x <= range.maxCol; x++) {
				for (int y = range.minRow; y <= range.maxRow; y++) {
					assertTrue(z + "/" + x + "/" + y, cachedTile(z + "/" + x + "/" + y + ".png").isFile());
				}
			}
		}
		// After unpacking, the zip is gone and both the Wi-Fi package box and the pending flag are
		// cleared.
		assertFalse(zip().exists());
		assertFalse(PreferenceHelper.loadPackageOverWifi(app().sharedPreferences));
		assertFalse(PreferenceHelper.isUnpackPending(app().sharedPreferences));

		// With the server stopped, the new screen can only show tiles from the cache.
		stopServer();
		MapViewActivity map = startMap();
		// The screen shows the four queued package messages as toasts.
		waitFor("the messages", () -> ShadowToast.shownToastCount() == 4);
		for (String message : new String[] {"Map package: Download started.", "Map package: Download done.",
				"Map package: unpacking.", "Map package: Unpack done."}) {
			assertTrue(message, ShadowToast.showedToast(message));
		}
		assertTrue(visibleTileKinds(map).stream().allMatch("tile"::equals));
	}

	@Test
	public void aFailedDownloadSaysSoAndClearsThePackageBoxes() throws Exception {
		// A path the server lacks makes the download fail.
		app().packageUrl = HttpUtil.toUrl(server().url("/missing.zip"));
		// The mobile box is ticked too, so the test can check that both boxes are cleared.
		PreferenceHelper.setLoadPackageOverMobile(app().sharedPreferences, true);
		setNetwork(ConnectivityManager.TYPE_WIFI, true);
		waitFor("the failed download", () -> app().dataStore.doneLock.availablePermits() == 1);
		assertEquals("Map package: Download started.", nextMessage());
		assertEquals("Error: Map package not downloaded.", nextMessage());
		assertFalse(PreferenceHelper.loadPackageOverWifi(app().sharedPreferences));
		assertFalse(PreferenceHelper.loadPackageOverMobile(app().sharedPreferences));
		assertFalse(zip().exists());
		// an interrupt after the end shows nothing
		app().dataStore.task.join();
		app().dataStore.task.interrupt();
		assertFalse(app().dataStore.messages.available.tryAcquire());
	}

	@Test
	public void aDownloadCutShortIsAnErrorAndIsNotUnpacked() throws Exception {
		// Port 0 picks a free port; the socket serves a single client on loopback.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket client = socket.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
					// Reads the request headers up to the blank line that ends them.
					while (!request.readLine().isEmpty()) {
					}
					// The chunk header promises 0x100, that is 256 bytes, but only 2 follow before
					// the socket closes, so the body ends early.
					client.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
							+ "100\r\nPK").getBytes());
				} catch (IOException e) {
					throw new AssertionError(e);
				}
			}).start();
			app().packageUrl = HttpUtil.toUrl("http://127.0.0.1:" + socket.getLocalPort() + "/package.zip");
			setNetwork(ConnectivityManager.TYPE_WIFI, true);
			waitFor("the cut download", () -> app().dataStore.doneLock.availablePermits() > 0);
		}
		assertEquals("Map package: Download started.", nextMessage());
		assertEquals("Error: Map package not downloaded.", nextMessage());
		assertFalse(zip().exists());
	}

	@Test
	public void untickingThePackageBoxAbortsTheDownload() throws Exception {
		// Clearing the counts means a later null shows that the package was never requested.
		server().requests.clear();
		// keep the download waiting for its turn
		app().dataStore.loadLock.acquire();
		setNetwork(ConnectivityManager.TYPE_WIFI, true);
		waitFor("the download", () -> app().dataStore.task != null);
		Thread download = app().dataStore.task;
		PreferenceViewActivity screen = openPreferences();
		// Unticks the package-over-Wi-Fi box while the download still waits on loadLock.
		click(screen, "e");
		assertFalse(PreferenceHelper.loadPackageOverWifi(app().sharedPreferences));
		// Released, the download sees the box unticked and aborts.
		app().dataStore.loadLock.release();
		download.join();
		assertEquals("Map package: Download will be aborted.", nextMessage());
		assertEquals(0, app().dataStore.doneLock.availablePermits());
		// The package path was never requested.
		assertEquals(null, server().requests.get(TileServer.PACKAGE_PATH));
	}

	@Test
	public void anUnpackCutShortResumesAtItsLastFolderAndWritesOnlyRelativePaths() throws Exception {
		byte[] png = TileServer.renderTile(12, 2198, 1377);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip()))) {
			// The entry "../1378.png" points outside the entry's folder; the test checks it is not
			// written there.
			for (String name : new String[] {"12/", "12/2196/", "12/2196/1374.png", "12/2198/",
					"12/2198/1377.png", "../1378.png"}) {
				out.putNextEntry(new ZipEntry(name));
				if (!name.endsWith("/")) out.write(png);
			}
		}
		// Resuming after "12/2198/" must skip the entries of 12/2196.
		PreferenceHelper.setLastUnpackedEntry(app().sharedPreferences, "12/2198/");
		// the updater starts a waiting unpack by itself
		PreferenceHelper.setUnpackPending(app().sharedPreferences, true);
		waitFor("the unpack", () -> app().dataStore.doneLock.availablePermits() == 1);
		assertFalse(cachedTile("12/2196/1374.png").exists());
		assertArrayEquals(png, java.nio.file.Files.readAllBytes(cachedTile("12/2198/1377.png").toPath()));
		// A cache path built from "../1378.png" would resolve to 1378.png.tile right in the files
		// directory.
		assertFalse(new File(app().getFilesDir(), "1378.png.tile").exists());
		assertFalse(zip().exists());
		assertFalse(PreferenceHelper.isUnpackPending(app().sharedPreferences));
	}
}
