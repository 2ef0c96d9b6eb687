package de.briretor.bergbaulehrpfad_pobershau_marienberg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.net.HttpUtil;
import map.ZoomLevel;
import mapview.MapViewActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import preferences.PreferenceHelper;
import trailserver.TileServer;

@RunWith(RobolectricTestRunner.class)
public class MapPackageTest extends MapTestSupport {

	@After
	public void newServer() {
		// the package ranges stay with the server
		if (StubbedApplication.server != null) stopServer();
	}

	private File cachedTile(String path) {
		return new File(app().getFilesDir(), "osm_tiles/" + path + ".tile");
	}

	private File zip() {
		return new File(app().getFilesDir(), app().storagePath);
	}

	@Test
	public void aFirstStartOnWifiDownloadsAndUnpacksThePackageForTheMap() {
		ZoomLevel range = app().mapController.zoomLevels[12];
		server().addPackageRange(12, range.minCol, range.maxCol, range.minRow, range.maxRow);
		setNetwork(ConnectivityManager.TYPE_WIFI, true);
		waitFor("the unpacked package", () -> app().dataStore.doneLock.availablePermits() == 2);
		assertTrue(cachedTile("12/2198/1377.png").isFile());
		assertFalse(zip().exists());
		assertFalse(PreferenceHelper.getFlagE(app().sharedPreferences));
		assertFalse(PreferenceHelper.isEnabled(app().sharedPreferences));

		stopServer();
		MapViewActivity map = startMap();
		waitFor("the messages", () -> ShadowToast.shownToastCount() == 4);
		for (String message : new String[] {"Map package: Download started.", "Map package: Download done.",
				"Map package: unpacking.", "Map package: Unpack done."}) {
			assertTrue(message, ShadowToast.showedToast(message));
		}
		assertTrue(visibleTileKinds(map).stream().allMatch("tile"::equals));
	}

	@Test
	public void aFailedDownloadSaysSoAndClearsThePackageBoxes() {
		app().baseUrl = HttpUtil.toUrl(server().url("/missing.zip"));
		PreferenceHelper.setFlagF(app().sharedPreferences, true);
		setNetwork(ConnectivityManager.TYPE_WIFI, true);
		waitFor("the failed download", () -> app().dataStore.doneLock.availablePermits() == 1);
		assertEquals("Map package: Download started.", nextMessage());
		assertEquals("Error: Map package not downloaded.", nextMessage());
		assertFalse(PreferenceHelper.getFlagE(app().sharedPreferences));
		assertFalse(PreferenceHelper.getFlagF(app().sharedPreferences));
		assertFalse(zip().exists());
	}

	@Test
	public void turningThePackageBoxesOffAbortsTheDownload() throws Exception {
		setNetwork(ConnectivityManager.TYPE_MOBILE, true);
		app().updater.interrupt();
		// keep the download waiting for its turn
		app().dataStore.loadLock.acquire();
		app().dataStore.start();
		PreferenceHelper.setFlagE(app().sharedPreferences, false);
		app().dataStore.onPackageSettingsChanged();
		app().dataStore.loadLock.release();
		assertEquals("Map package: Download will be aborted.", nextMessage());
		Thread.sleep(300);
		assertEquals(0, app().dataStore.doneLock.availablePermits());
		assertEquals(null, server().requests.get(TileServer.PACKAGE_PATH));
	}

	@Test
	public void anUnpackCutShortResumesAtItsLastFolderAndWritesOnlyRelativePaths() throws Exception {
		byte[] png = TileServer.renderTile(12, 2198, 1377);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip()))) {
			for (String name : new String[] {"12/", "12/2196/", "12/2196/1374.png", "12/2198/",
					"12/2198/1377.png", "../1378.png"}) {
				out.putNextEntry(new ZipEntry(name));
				if (!name.endsWith("/")) out.write(png);
			}
		}
		PreferenceHelper.setStringH(app().sharedPreferences, "12/2198/");
		// the updater starts a waiting unpack by itself
		PreferenceHelper.setFlagG(app().sharedPreferences, true);
		waitFor("the unpack", () -> app().dataStore.doneLock.availablePermits() == 1);
		assertFalse(cachedTile("12/2196/1374.png").exists());
		assertArrayEquals(png, java.nio.file.Files.readAllBytes(cachedTile("12/2198/1377.png").toPath()));
		assertFalse(new File(app().getFilesDir(), "1378.png.tile").exists());
		assertFalse(zip().exists());
		assertFalse(PreferenceHelper.isEnabled(app().sharedPreferences));
	}
}
