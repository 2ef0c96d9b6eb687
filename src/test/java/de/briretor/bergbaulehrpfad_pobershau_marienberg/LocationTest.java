/*
 * Robolectric tests that feed the map screen simulated location fixes and permission results, then
 * read where the location marker sits among the label layer's children. Fixes are built by fix,
 * which makes each one accurate to 10 m and current unless a test lowers the accuracy. The marker
 * is found by marker. Setup, looper control and touch injection come from MapTestSupport.
 */
package de.briretor.bergbaulehrpfad_pobershau_marienberg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mapview.MapViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationTest extends MapTestSupport {

	private LocationManager locationManager() {
		return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
	}

	private static Location fix(String provider, double latitude, double longitude) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(10);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/** The centre of the shown location marker, or null. */
	private static int[] marker(MapViewActivity map) {
		for (int i = 0; i < map.labelLayer.getChildCount(); i++) {
			View child = map.labelLayer.getChildAt(i);
			// ImageViews are skipped, so the first visible child of another kind is taken as the
			// marker.
			if (!(child instanceof ImageView) && child.getVisibility() == View.VISIBLE) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
				// Centre from the layout margins: leftMargin 100 with width 40 gives x 120.
				return new int[] {lp.leftMargin + lp.width / 2, lp.topMargin + lp.height / 2};
			}
		}
		return null;
	}

	private MapViewActivity mapWithPermissions() {
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		return startMap();
	}

	@Test
	public void aFixShowsTheMarkerWhichMovesWithTheMap() {
		MapViewActivity map = mapWithPermissions();
		// Before any fix there is no visible marker.
		assertNull(marker(map));
		shadowOf(locationManager()).simulateLocation(fix(LocationManager.GPS_PROVIDER,
				app().mapState.latitude, app().mapState.longitude));
		// Runs the main looper so the simulated fix reaches the screen's listener.
		idle();
		int[] at = marker(map);
		// The fix lies on the map centre, so the marker must sit within 2 px of the content
		// centre.
		assertEquals(map.contentManager.width / 2.0, at[0], 2);
		assertEquals(map.contentManager.height / 2.0, at[1], 2);

		touch(map.rootLayout, MotionEvent.ACTION_DOWN, 100, 100);
		touch(map.rootLayout, MotionEvent.ACTION_MOVE, 130, 160);
		touch(map.rootLayout, MotionEvent.ACTION_UP, 130, 160);
		// A drag of (30, 60) px must move the marker by the same amount, within 1 px.
		assertEquals(at[0] + 30, marker(map)[0], 1);
		assertEquals(at[1] + 60, marker(map)[1], 1);
	}

	@Test
	public void aNetworkFixReplacesAPoorFixButNotAGoodRecentOne() {
		MapViewActivity map = mapWithPermissions();
		double latitude = app().mapState.latitude;
		Location poor = fix(LocationManager.NETWORK_PROVIDER, latitude, app().mapState.longitude);
		// An accuracy of 500 m makes this the poor fix that a later one may replace.
		poor.setAccuracy(500);
		shadowOf(locationManager()).simulateLocation(poor);
		idle();
		int[] first = marker(map);
		shadowOf(locationManager()).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, latitude + 0.01, app().mapState.longitude));
		idle();
		int[] better = marker(map);
		// The fix 0.01 degrees further north appears higher on the screen, so its y is smaller.
		assertTrue(better[1] < first[1]);
		// An equally accurate fix to the south, arriving right after, must leave the marker where
		// it is.
		shadowOf(locationManager()).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, latitude - 0.01, app().mapState.longitude));
		idle();
		assertEquals(better[1], marker(map)[1]);
	}

	@Test
	public void aGrantedPermissionRequestsItsProviderAndUsesTheLastFix() {
		// A last known fix exists, but no permission has been granted yet.
		shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER,
				fix(LocationManager.GPS_PROVIDER, app().mapState.latitude, app().mapState.longitude));
		MapViewActivity map = startMap();
		// Fine location is the second entry of the permission request.
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(map).getLastRequestedPermission().requestedPermissions[1]);
		// Without the permission, no GPS listener may be registered.
		assertTrue(shadowOf(locationManager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());

		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// The test delivers the result itself, as the system would after the user grants it, using
		// request code 1.
		map.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
				new int[] {PackageManager.PERMISSION_GRANTED});
		// The last known fix shows at once, without running the looper.
		assertTrue(marker(map) != null);
		assertFalse(shadowOf(locationManager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
	}

	@Test
	public void followingKeepsTheFixCentredUntilTheMapIsDragged() {
		MapViewActivity map = mapWithPermissions();
		shadowOf(locationManager()).simulateLocation(fix(LocationManager.GPS_PROVIDER, 50.64, 13.20));
		idle();
		// Button 3 is the follow button.
		button(map, 3).performClick();
		assertTrue(app().mapState.following);
		// Turning following on centres the map on the current fix.
		assertEquals(50.64, app().mapState.latitude, 1e-9);
		shadowOf(locationManager()).simulateLocation(fix(LocationManager.GPS_PROVIDER, 50.65, 13.21));
		idle();
		// While following, each new fix recentres the map.
		assertEquals(13.21, app().mapState.longitude, 1e-9);

		touch(map.rootLayout, MotionEvent.ACTION_DOWN, 100, 100);
		// A 100 px drag to the right ends following and moves the centre west.
		touch(map.rootLayout, MotionEvent.ACTION_MOVE, 200, 100);
		touch(map.rootLayout, MotionEvent.ACTION_UP, 200, 100);
		assertFalse(app().mapState.following);
		shadowOf(locationManager()).simulateLocation(fix(LocationManager.GPS_PROVIDER, 50.66, 13.22));
		idle();
		// The fix at 13.22 is then ignored, so the longitude stays west of 13.21.
		assertTrue(app().mapState.longitude < 13.21);
	}

	@Test
	public void withGpsOffTheMapAsksToOpenTheLocationSettings() {
		// GPS is off before any map screen starts.
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// the prompt comes once location updates are set up, on the next map screen
		destroy(mapWithPermissions());
		assertTrue(app().locationUpdatesRequested);
		MapViewActivity map = startMap();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("GPS is off!", shadowOf(prompt).getTitle().toString());
		assertEquals("Want to activate GPS?", shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent next;
		// Skips started intents until the one for the location source settings.
		do {
			next = shadowOf(map).getNextStartedActivity();
		} while (next != null && !Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(next.getAction()));
		assertTrue(next != null);

		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Clearing the recorded dialog first means a null below can only come from no new prompt.
		ShadowAlertDialog.reset();
		startMap();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
