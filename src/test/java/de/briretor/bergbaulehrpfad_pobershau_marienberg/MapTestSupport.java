/*
 * Base class for the Robolectric map tests. It records every activity it starts, so a test can
 * destroy one and the @After hook can end the rest, then interrupts the updater and stops the data
 * store so no thread outlives the test. It also gives access to the application and to the server
 * held by StubbedApplication, and runs the main looper through idle and waitFor. Further helpers
 * fake the active network, read tile views and buttons, and inject touch events built from
 * coordinate pairs.
 */
package de.briretor.bergbaulehrpfad_pobershau_marienberg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import application.MapApplication;
import mapview.MapViewActivity;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import preference.PreferenceViewActivity;
import trailserver.TileServer;

/**
 * Starts the map screen of the real application against the stand-in server, and reads what it
 * shows.
 */
public abstract class MapTestSupport {
	/**
	 * Controllers of the screens still open, in start order; destroy removes one and stopThreads
	 * ends the rest.
	 */
	protected final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	protected MapApplication app() {
		return (MapApplication) RuntimeEnvironment.getApplication();
	}

	protected TileServer server() {
		return StubbedApplication.server;
	}

	/** Stops the stand-in; the next application starts a new one. */
	protected void stopServer() {
		StubbedApplication.server.stop();
		StubbedApplication.server = null;
	}

	protected MapViewActivity startMap(Intent intent) {
		// setup drives the activity through create, start and resume, so it is ready for input.
		ActivityController<MapViewActivity> controller = Robolectric.buildActivity(MapViewActivity.class, intent).setup();
		started.add(controller);
		return controller.get();
	}

	protected MapViewActivity startMap() {
		return startMap(new Intent(Intent.ACTION_MAIN));
	}

	protected PreferenceViewActivity openPreferences() {
		ActivityController<PreferenceViewActivity> controller = Robolectric.buildActivity(PreferenceViewActivity.class).setup();
		started.add(controller);
		return controller.get();
	}

	@SuppressWarnings("deprecation")
	protected static Preference preference(PreferenceViewActivity screen, String key) {
		return screen.getPreferenceScreen().findPreference(key);
	}

	/** Clicks the preference as a tap on its row does. */
	@SuppressWarnings("deprecation")
	protected static void click(PreferenceViewActivity screen, String key) {
		preference(screen, key).performClick(screen.getPreferenceScreen());
		// Runs the work the click posted to the main looper.
		idle();
	}

	protected void destroy(MapViewActivity activity) {
		for (ActivityController<?> controller : started) {
			if (controller.get() == activity) {
				controller.pause().stop().destroy();
				// Removing inside the loop is safe only because the loop returns at once, before
				// the iterator moves on.
				started.remove(controller);
				return;
			}
		}
	}

	@After
	public void stopThreads() {
		for (ActivityController<?> controller : started) {
			// Screens that have already ended are skipped.
			if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
		}
		// The interrupt ends the updater's loop, which then stops its fetchers.
		app().updater.interrupt();
		app().dataStore.stop();
	}

	/** Takes the next map package message, as a map screen would. */
	protected String nextMessage() {
		// The permit check makes the test fail at once when no message is queued.
		assertTrue(app().dataStore.messages.available.tryAcquire());
		return app().dataStore.messages.take().text;
	}

	/** The next activity that the screen started, past the permission requests. */
	protected static Intent nextStarted(Activity activity) {
		Intent next;
		do {
			next = shadowOf(activity).getNextStartedActivity();
		} while (next != null && next.getComponent() == null);
		return next;
	}

	protected static void idle() {
		// Runs every task that is due on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to 30 seconds for the condition, running the main looper meanwhile. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// 600 rounds of 50 ms give the 30 seconds; the condition is checked after each run of the
		// looper.
		for (int i = 0; i < 600; i++) {
			idle();
			if (condition.getAsBoolean()) return;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	protected void setNetwork(int type, boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED) : null;
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	/** What a tile view shows: "tile", "loading", "offline", "not on map" or "none". */
	protected static String kindOf(ImageView view) {
		Drawable drawable = view.getDrawable();
		if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) return "none";
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		// The sample lies a tenth into the bitmap, for example at (25, 25) on a 256 px tile.
		int pixel = bitmap.getPixel(bitmap.getWidth() / 10, bitmap.getHeight() / 10);
		if (near(pixel, 0xF0E6A0)) return "loading";
		if (near(pixel, 0xE8A8A8)) return "offline";
		if (near(pixel, 0xB0B0C8)) return "not on map";
		// Any colour that matches none of the three reference colours counts as a real tile.
		return "tile";
	}

	private static boolean near(int pixel, int rgb) {
		// Each channel must differ by less than 12; rgb 0x102030 splits into red 16, green 32 and
		// blue 48.
		return Math.abs(Color.red(pixel) - (rgb >> 16 & 0xff)) < 12
				&& Math.abs(Color.green(pixel) - (rgb >> 8 & 0xff)) < 12
				&& Math.abs(Color.blue(pixel) - (rgb & 0xff)) < 12;
	}

	/** The kinds of the tile views that lie on the screen; fails when none does. */
	protected static List<String> visibleTileKinds(MapViewActivity activity) {
		List<String> kinds = new ArrayList<String>();
		ViewGroup layer = activity.tileLayer;
		for (int i = 0; i < layer.getChildCount(); i++) {
			ImageView tile = (ImageView) layer.getChildAt(i);
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tile.getLayoutParams();
			// A view counts when any part of it overlaps the screen; leftMargin -200 with width
			// 256 still reaches x 56.
			if (lp.leftMargin + lp.width > 0 && lp.leftMargin < activity.contentManager.width
					&& lp.topMargin + lp.height > 0 && lp.topMargin < activity.contentManager.height) {
				kinds.add(kindOf(tile));
			}
		}
		assertFalse("no tile on the screen", kinds.isEmpty());
		return kinds;
	}

	/** The map buttons, top down: menu, zoom in, zoom out, follow. */
	protected static ImageView button(MapViewActivity activity, int index) {
		int found = 0;
		for (int i = 0; i < activity.controlLayer.getChildCount(); i++) {
			View child = activity.controlLayer.getChildAt(i);
			// The post-increment compares before counting, so index 0 is the first ImageView;
			// other children, such as the scale bar, are skipped.
			if (child instanceof ImageView && found++ == index) return (ImageView) child;
		}
		throw new AssertionError("no button " + index);
	}

	protected static void touch(View view, int action, float... xy) {
		// The coordinates come in x, y pairs, and pointer i gets id i.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same now for every event; the precisions are 1, and
		// state, device, edge, source and flags are all 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		// The event goes back to the pool once it has been dispatched.
		event.recycle();
	}

	protected static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}
}
