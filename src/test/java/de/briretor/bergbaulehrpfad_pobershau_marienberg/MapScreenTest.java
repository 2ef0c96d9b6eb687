/*
 * Robolectric tests of the map screen's tiles and controls. They cover fetching tiles into the
 * file cache and showing them from it, the cache switched off, the offline and out-of-range tile
 * kinds, conditional refetch of a stale tile, the zoom buttons and touch gestures. Tile states are
 * read through visibleTileKinds, which sorts each on-screen tile view by a sampled colour. After
 * clicks and touches, the application's map state is checked directly.
 */
package de.briretor.bergbaulehrpfad_pobershau_marienberg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.map.MapCenter;
import mapview.MapViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import preferences.PreferenceHelper;
import trailserver.TileServer;

@RunWith(RobolectricTestRunner.class)
public class MapScreenTest extends MapTestSupport {

	private File cachedTile(int z, int x, int y) {
		// For example, (12, 2198, 1377) maps to osm_tiles/12/2198/1377.png.tile under the files
		// directory.
		return new File(app().getFilesDir(), "osm_tiles/" + z + "/" + x + "/" + y + ".png.tile");
	}

	@Test
	public void fetchesTilesIntoTheCacheAndShowsThemFromItWithTheServerStopped() {
		MapViewActivity map = startMap();
		waitFor("fetched tiles", () -> visibleTileKinds(map).stream().allMatch("tile"::equals));
		// The server must have counted at least one tile request.
		assertTrue(server().requests.get("/tile.php") > 0);
		// the centre, 50.646 N 13.194 E, lies on tile 2198/1377 at zoom 12
		assertTrue(cachedTile(12, 2198, 1377).isFile());
		assertTrue(markersDrawn(map));

		// The server is stopped and a fresh screen started, so any tile shown must come from the
		// cache.
		stopServer();
		destroy(map);
		MapViewActivity again = startMap();
		idle();
		assertTrue(visibleTileKinds(again).stream().allMatch("tile"::equals));
	}

	@Test
	public void withTheCacheOffFetchedTilesShowButAreNotStored() {
		// Key "c" is the cache setting; false turns caching off.
		app().sharedPreferences.edit().putBoolean("c", false).commit();
		MapViewActivity map = startMap();
		waitFor("fetched tiles", () -> visibleTileKinds(map).stream().allMatch("tile"::equals));
		assertFalse(cachedTile(12, 2198, 1377).exists());
	}

	@Test
	public void theFifthFailedTouchTurnsUpdatesOffWithAMessage() {
		// After four failed touches the setting is still on; the fifth turns it off.
		for (int i = 0; i < 4; i++) app().refreshThrottle.countFailedTouch();
		assertTrue(PreferenceHelper.isTileUpdateEnabled(app().sharedPreferences));
		app().refreshThrottle.countFailedTouch();
		assertFalse(PreferenceHelper.isTileUpdateEnabled(app().sharedPreferences));
		assertEquals("Map updates not available on this device.", nextMessage());
	}

	@Test
	public void showsOfflineWithoutNetworkAndNotOnMapOutsideTheRanges() {
		setNetwork(0, false);
		// Calling refresh applies the change at once instead of waiting for the updater's next
		// one-second pass.
		app().updater.refresh();
		MapViewActivity offline = startMap();
		assertTrue(visibleTileKinds(offline).stream().allMatch("offline"::equals));
		destroy(offline);

		setNetwork(ConnectivityManager.TYPE_WIFI, true);
		app().updater.refresh();
		// A centre at 48 N 2 E lies outside the ranges, so every tile shows as not on map.
		app().mapState = new MapCenter(48.0, 2.0, 12, false);
		MapViewActivity elsewhere = startMap();
		assertTrue(visibleTileKinds(elsewhere).stream().allMatch("not on map"::equals));
	}

	@Test
	public void tilesTheServerRefusesShowAsNotOnMap() {
		// The fetchers are stopped before tileUrl changes and new ones are started afterwards.
		setNetwork(0, false);
		app().updater.refresh();
		app().tileUrl = server().url("/missing.php");
		setNetwork(ConnectivityManager.TYPE_WIFI, true);
		app().updater.refresh();
		MapViewActivity map = startMap();
		waitFor("refused tiles", () -> visibleTileKinds(map).stream().allMatch("not on map"::equals));
	}

	@Test
	public void aStaleCachedTileIsAskedAgainAndA304OnlyTouchesIt() throws Exception {
		File tile = cachedTile(12, 2198, 1377);
		tile.getParentFile().mkdirs();
		byte[] old = TileServer.renderTile(0, 0, 0);
		Files.write(tile.toPath(), old);
		// The copy is made one day (86400000 ms) older than lastSync.
		long stale = app().lastSync - 86400000L;
		tile.setLastModified(stale);
		// the server's tiles are older still, so the stale copy is answered with 304
		server().tileTime = stale / 1000 - 86400;
		startMap();
		// Waits until the modification time passes lastSync, which shows the tile was touched.
		waitFor("the touch", () -> tile.lastModified() > app().lastSync);
		// The bytes must be unchanged, so the 304 answer wrote no new content.
		assertTrue(Arrays.equals(old, Files.readAllBytes(tile.toPath())));
	}

	@Test
	public void zoomButtonsStepAndSwitchOffAtTheLimits() {
		app().mapState = new MapCenter(50.646, 13.194, 16, false);
		MapViewActivity map = startMap();
		TextView scale = scaleBar(map);
		String atSixteen = scale.getText().toString();
		// Button 1 zooms in; the scale text must change with the zoom.
		button(map, 1).performClick();
		assertEquals(17, app().mapState.zoom);
		assertFalse(atSixteen.equals(scale.getText().toString()));
		button(map, 1).performClick();
		button(map, 1).performClick();
		// Two more clicks stop at 18, and the zoom-in button takes OVERLAY_COLOR at the limit.
		assertEquals(18, app().mapState.zoom);
		assertEquals(MapViewActivity.OVERLAY_COLOR, ((ColorDrawable) button(map, 1).getBackground()).getColor());
		// Zooming out switches the zoom-in button back on.
		button(map, 2).performClick();
		assertEquals(17, app().mapState.zoom);
		assertFalse(MapViewActivity.OVERLAY_COLOR == ((ColorDrawable) button(map, 1).getBackground()).getColor());

		app().mapState = new MapCenter(50.646, 13.194, 1, false);
		MapViewActivity world = startMap();
		// From 1, zooming out reaches 0 and the zoom-out button takes OVERLAY_COLOR.
		button(world, 2).performClick();
		assertEquals(0, app().mapState.zoom);
		assertEquals(MapViewActivity.OVERLAY_COLOR, ((ColorDrawable) button(world, 2).getBackground()).getColor());
	}

	@Test
	public void aDragPansAndTwoFingersZoomInAtTheirMidpoint() {
		MapViewActivity map = startMap();
		double longitude = app().mapState.longitude;
		touch(map.rootLayout, MotionEvent.ACTION_DOWN, 300, 300);
		touch(map.rootLayout, MotionEvent.ACTION_MOVE, 400, 300);
		touch(map.rootLayout, MotionEvent.ACTION_MOVE, 500, 300);
		touch(map.rootLayout, MotionEvent.ACTION_UP, 500, 300);
		// A 200 px drag to the right moves the centre west.
		assertTrue(app().mapState.longitude < longitude);
		double latitude = app().mapState.latitude;
		longitude = app().mapState.longitude;

		touch(map.rootLayout, MotionEvent.ACTION_DOWN, 200, 400);
		// The second finger's index, 1, is shifted into the action's pointer index bits.
		touch(map.rootLayout, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 400, 300, 400);
		// The fingers move from 100 px apart to 200 px apart, which the screen turns into one zoom
		// level in.
		touch(map.rootLayout, MotionEvent.ACTION_MOVE, 150, 400, 350, 400);
		touch(map.rootLayout, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 400, 350, 400);
		touch(map.rootLayout, MotionEvent.ACTION_UP, 150, 400);
		assertEquals(13, app().mapState.zoom);
		// the fingers' midpoint (250, 400) lies right of and below the centre
		assertTrue(250 > map.contentManager.width / 2 && 400 > map.contentManager.height / 2);
		assertTrue(app().mapState.longitude > longitude);
		assertTrue(app().mapState.latitude < latitude);
	}

	/** Whether a label canvas holds a drawn placemark. */
	private static boolean markersDrawn(MapViewActivity map) {
		for (int i = 0; i < map.labelLayer.getChildCount(); i++) {
			if (!(map.labelLayer.getChildAt(i) instanceof ImageView)) continue;
			Bitmap canvas = ((BitmapDrawable) ((ImageView) map.labelLayer.getChildAt(i)).getDrawable()).getBitmap();
			// Every second pixel of each canvas is sampled; a fully opaque one counts as a drawn
			// placemark.
			for (int x = 0; x < canvas.getWidth(); x += 2) {
				for (int y = 0; y < canvas.getHeight(); y += 2) {
					if (Color.alpha(canvas.getPixel(x, y)) == 255) return true;
				}
			}
		}
		return false;
	}

	private static TextView scaleBar(MapViewActivity map) {
		// The scale bar is the last child of the control layer.
		return (TextView) map.controlLayer.getChildAt(map.controlLayer.getChildCount() - 1);
	}
}
