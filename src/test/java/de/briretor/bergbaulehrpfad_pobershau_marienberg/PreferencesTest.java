/*
 * Tests what the preference screen changes in the rest of the app: the language, tile loading over
 * Wi-Fi and mobile networks, the cache switch and its dependent boxes, and where the tile cache
 * lives. Each preference is found by key and changed as a user would change it. The test then
 * checks the application's fields, the stored values through PreferenceHelper, and what a map
 * started afterwards loads from the tile server. The cache-location test serves a document tree
 * over a temporary folder and returns its URI as the picker's result. A separate test lowers
 * SDK_INT to 20 to drive the older folder browser.
 */
package de.briretor.bergbaulehrpfad_pobershau_marienberg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.provider.DocumentsContract;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import app.locale2.Language;
import documents.FolderDocumentsProvider;
import application.MapApplication;
import file_manager.FileManagerViewActivity;
import mapview.MapViewActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;
import preference.PreferenceViewActivity;
import preferences.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest extends MapTestSupport {
	private static final String COPYRIGHT = "Copyright: OpenStreetMap contributors\r\n"
			+ "Copyright: OpenStreetMap-Mitwirkende\r\nhttp://www.openstreetmap.org/copyright";

	@Test
	public void theLanguageSwitchesTheAppAndTheMapFollows() {
		app().language = Language.ENGLISH;
		// Starts a map and stops it, so it sits in the background while the language changes. It
		// is brought back at the end to show that it follows the new language.
		ActivityController<MapViewActivity> map = Robolectric.buildActivity(MapViewActivity.class,
				new Intent(Intent.ACTION_MAIN)).setup();
		started.add(map);
		map.pause().stop();

		PreferenceViewActivity screen = openPreferences();
		((ListPreference) preference(screen, "i")).setValue("de");
		// Setting key "i" to "de" changes the application's language at once and finishes the
		// screen. A preferences screen opened afterwards shows German titles.
		assertEquals(Language.GERMAN, app().language);
		assertTrue(screen.isFinishing());
		assertEquals("Sprache", openPreferences().getPreferenceScreen().getPreference(0).getTitle().toString());

		map.restart().start().resume();
		// Child 4 of the control layer is a TextView whose attribution shows the German wording
		// after the restart.
		assertEquals("© OpenStreetMap-Mitwirkende", ((android.widget.TextView) map.get().controlLayer.getChildAt(4)).getText().toString());
	}

	@Test
	public void tileLoadingFollowsTheWifiAndMobileBoxesAtOnce() throws Exception {
		// With only a mobile network and box "b" cleared, no tiles may be fetched. After 1.5 s
		// every visible tile still shows loading, and the server has had no tile request.
		setNetwork(ConnectivityManager.TYPE_MOBILE, true);
		PreferenceViewActivity screen = openPreferences();
		((CheckBoxPreference) preference(screen, "b")).setChecked(false);
		// Cleared before the map starts, so the null check below sees only this map's requests.
		server().requests.clear();
		MapViewActivity map = startMap();
		Thread.sleep(1500);
		idle();
		assertTrue(visibleTileKinds(map).stream().allMatch("loading"::equals));
		assertNull(server().requests.get("/tile.php"));

		((CheckBoxPreference) preference(openPreferences(), "b")).setChecked(true);
		// Checking "b" again on a new preferences screen lets the map that is already running
		// fetch its tiles without a restart.
		waitFor("tiles over mobile", () -> visibleTileKinds(map).stream().allMatch("tile"::equals));
	}

	@Test
	public void turningTheCacheOffDisablesItsBoxesAndOnEnablesThem() {
		PreferenceViewActivity screen = openPreferences();
		((CheckBoxPreference) preference(screen, "c")).setChecked(false);
		// the screen restarts once
		assertTrue(nextStarted(screen) != null);
		// A second call that returns null shows the screen restarted exactly once, not once for
		// each dependent box.
		assertNull(nextStarted(screen));
		// Each dependent box is disabled, unchecked and shows the same summary. The stored flag
		// for loading the package over Wi-Fi also reads false.
		for (String key : new String[] {"j", "e", "f"}) {
			CheckBoxPreference box = (CheckBoxPreference) preference(screen, key);
			assertFalse(key, box.isEnabled());
			assertFalse(key, box.isChecked());
			assertEquals("Not possible: Activate cache before.", box.getSummary().toString());
		}
		assertFalse(PreferenceHelper.loadPackageOverWifi(app().sharedPreferences));

		PreferenceViewActivity again = openPreferences();
		// The disabled state is applied again when a new screen opens, not only on the screen
		// where the cache was switched off.
		assertFalse(preference(again, "j").isEnabled());
		((CheckBoxPreference) preference(again, "c")).setChecked(true);
		// Checking the cache again enables its boxes in place, with "e" back to its normal
		// summary.
		assertTrue(preference(again, "e").isEnabled());
		assertEquals("Load map package via WiFi.", preference(again, "e").getSummary().toString());
	}

	@Rule
	public TemporaryFolder temporary = new TemporaryFolder();

	/**
	 * Runs the main looper after the click, so the dialog's handler and any work it posts have
	 * finished before the next assertion.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/**
	 * Answers the last started activity, the tree picker, with RESULT_OK and an intent carrying
	 * the tree URI and the given grant flags.
	 */
	private void chooseTree(PreferenceViewActivity screen, Uri tree, int flags) {
		Intent picked = new Intent().setData(tree).addFlags(flags);
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, picked);
	}

	@Test
	public void theCacheLocationIsInternalOrAPublicTreeGrantedReadAndWrite() throws Exception {
		assertEquals(COPYRIGHT, new String(Files.readAllBytes(
				new File(app().getFilesDir(), "osm_tiles/copyright.txt").toPath())));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = temporary.newFolder("tree");
		// Registers a document provider over a temporary folder under AUTHORITY, protected by
		// MANAGE_DOCUMENTS. The tree URI of its "root" document is what the picker returns.
		FolderDocumentsProvider.folder = folder;
		ProviderInfo info = new ProviderInfo();
		info.authority = FolderDocumentsProvider.AUTHORITY;
		info.exported = true;
		info.grantUriPermissions = true;
		info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
		info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
		Robolectric.buildContentProvider(FolderDocumentsProvider.class).create(info);
		Uri tree = DocumentsContract.buildTreeDocumentUri(FolderDocumentsProvider.AUTHORITY, "root");

		PreferenceViewActivity screen = openPreferences();
		click(screen, "d");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Cache Location:", shadowOf(dialog).getTitle().toString());
		// The location dialog's negative button asks for WRITE_EXTERNAL_STORAGE. The grant is then
		// delivered by calling the result method directly with request code 2.
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		screen.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_GRANTED});
		chooseTree(screen, tree, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// A tree granted for reading only is refused: the message shows and the cache path stays
		// the default.
		assertEquals("Map not saveable at this location.", nextMessage());
		assertTrue(PreferenceHelper.isDefaultCachePath(app().sharedPreferences, app().appFilesDir));

		screen = openPreferences();
		click(screen, "d");
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		chooseTree(screen, tree, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		assertEquals(tree.toString(), PreferenceHelper.getCachePath(app().sharedPreferences, app().appFilesDir));
		assertEquals(COPYRIGHT, new String(Files.readAllBytes(new File(folder, "copyright.txt").toPath())));

		// the map's tiles now go to the tree
		MapViewActivity map = startMap();
		// A map started now must write its tiles into the tree's folder and show them.
		waitFor("tiles in the tree", () -> new File(folder, "12/2198/1377.png.tile").isFile());
		waitFor("tiles on the map", () -> visibleTileKinds(map).stream().allMatch("tile"::equals));

		screen = openPreferences();
		click(screen, "d");
		// The positive button switches back to internal storage. The stored path and the
		// preference's summary reflect this at once.
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(PreferenceHelper.isDefaultCachePath(app().sharedPreferences, app().appFilesDir));
		assertEquals("internal storage", preference(screen, "d").getSummary().toString());
	}

	private static void pressBack(Activity activity) {
		// An activity acts on back at the key up that follows a tracked key down, so both events
		// are sent before the looper runs.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void belowApi21TheFolderBrowserStoresTheChosenFolder() throws Exception {
		int sdk = Build.VERSION.SDK_INT;
		// Saves SDK_INT, sets it to 20 by reflection and restores it in the finally block, so
		// later tests in the same JVM see the real level again.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 20);
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			File storage = Environment.getExternalStorageDirectory();
			new File(storage, "Maps/tiles").mkdirs();
			new File(storage, "Trails/tiles").mkdirs();
			new File(storage, ".hidden").mkdirs();
			PreferenceViewActivity screen = openPreferences();
			// Below API 21 the cache-location preference starts the folder browser instead of the
			// tree picker.
			assertEquals(FileManagerViewActivity.class.getName(), preference(screen, "d").getIntent().getComponent().getClassName());

			// out of touch mode, as with keys, the list shows its selected row
			ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
			FileManagerViewActivity browser = Robolectric.setupActivity(FileManagerViewActivity.class);
			ListView list = (ListView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(2, list.getAdapter().getCount());
			File maps = (File) list.getAdapter().getItem(1);
			// Clicking entry 1 opens that folder, whose tiles folder then becomes entry 0. Back
			// returns to the parent list with the folder just left, entry 1, selected, and keeps
			// the browser open.
			shadowOf(list).performItemClick(1);
			assertEquals(new File(maps, "tiles"), list.getAdapter().getItem(0));
			pressBack(browser);
			assertEquals(2, list.getAdapter().getCount());
			assertEquals(1, list.getSelectedItemPosition());
			assertFalse(browser.isFinishing());

			shadowOf(list).performItemClick(1);
			list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
			// Back after a long click cancels the row's choice button instead of going up. Row 0
			// loses its button, and the list stays inside the Maps folder.
			pressBack(browser);
			assertFalse(((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1) instanceof Button);
			assertEquals(new File(maps, "tiles"), list.getAdapter().getItem(0));
			list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
			ViewGroup offer = (ViewGroup) list.getAdapter().getView(0, null, list);
			((Button) offer.getChildAt(1)).performClick();
			String chosen = new File(maps, "tiles").getCanonicalPath();
			assertEquals(chosen, PreferenceHelper.getCachePath(app().sharedPreferences, app().appFilesDir));
			assertTrue(browser.isFinishing());
			assertEquals(COPYRIGHT, new String(Files.readAllBytes(new File(chosen, "copyright.txt").toPath())));

			FileManagerViewActivity again = Robolectric.setupActivity(FileManagerViewActivity.class);
			ListView rows = (ListView) ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0);
			// A browser opened again draws its first row with the charcoal background.
			ColorDrawable highlight = (ColorDrawable) rows.getAdapter().getView(0, null, rows).getBackground();
			assertEquals(MapApplication.colorCharcoal, highlight.getColor());
			// at the storage root, back leaves the browser
			pressBack(again);
			assertFalse(again.isFinishing());
			pressBack(again);
			assertTrue(again.isFinishing());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}
}
