/*
 * Exercises what a tap on the map does with placemarks and how the content screen shows one. The
 * tap tests centre the map at zoom 14 on a named placemark from the application's layers and tap
 * the middle of the view. One placemark there starts the content activity, several open a list
 * dialog, and too many open a zoom offer. The chosen placemark is read back from the application's
 * selectedPlacemark. The content tests set selectedPlacemark themselves, build the content
 * activity and read the HtmlWebView texts and ImageTile pictures in its content group.
 */
package de.briretor.bergbaulehrpfad_pobershau_marienberg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.locale2.Language;
import app.map.MapCenter;
import app.tileview.HtmlWebView;
import app.tileview.ImageTile;
import mapview.MapViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import overlay.OverlayLayer;
import placemark.PlacemarkContentViewActivity;
import poi.Placemark;

@RunWith(RobolectricTestRunner.class)
public class PlacemarkTest extends MapTestSupport {

	/**
	 * Searches every layer in order and returns the first placemark with exactly that name. A name
	 * that is not found fails the test, with the name as the message.
	 */
	private Placemark placemark(String name) {
		for (OverlayLayer layer : app().layers) {
			for (Placemark poi : layer) {
				if (poi.name.equals(name)) return poi;
			}
		}
		throw new AssertionError(name);
	}

	/** Opens the map at zoom 14 centred on the placemark and taps it. */
	private MapViewActivity tapAt(String name) {
		Placemark poi = placemark(name);
		app().mapState = new MapCenter(poi.latitude, poi.longitude, 14, false);
		MapViewActivity map = startMap();
		// Taps the middle of the map view, rounded to whole pixels, where the centred placemark
		// lies.
		tap(map.rootLayout, Math.round(map.contentManager.width / 2.0), Math.round(map.contentManager.height / 2.0));
		return map;
	}

	/**
	 * Returns null when no activity was started, so a test can assert that a tap opened nothing.
	 */
	private static String startedActivity(MapViewActivity map) {
		Intent next = nextStarted(map);
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void aTapOnOnePlacemarkOpensItsContent() {
		MapViewActivity map = tapAt("M 1");
		assertEquals(PlacemarkContentViewActivity.class.getName(), startedActivity(map));
		assertEquals("M 1", app().selectedPlacemark.name);
	}

	@Test
	public void aTapOnSeveralListsThemAndARowOpensItsPlacemark() {
		app().language = Language.ENGLISH;
		// A tap on P 17 finds several placemarks, so it opens a list instead of a content screen.
		MapViewActivity map = tapAt("P 17");
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		List<String> rows = new ArrayList<String>();
		for (CharSequence row : shadowOf(list).getItems()) rows.add(row.toString());
		// "Title of P 18 (English)" is over 15 characters: cut to 12 and "..."
		assertTrue(rows.toString(), rows.contains("P 18: Title of P 1..."));
		assertEquals(3, rows.size());
		// Showing the list starts no activity. Only clicking a row does, and that selects the
		// row's placemark.
		assertNull(startedActivity(map));

		shadowOf(list).clickOnItem(rows.indexOf("P 18: Title of P 1..."));
		assertEquals(PlacemarkContentViewActivity.class.getName(), startedActivity(map));
		assertEquals("P 18", app().selectedPlacemark.name);
	}

	@Test
	public void aPlacemarkWithoutContentIsListedByItsNameAndOpensEmpty() {
		Placemark p17 = placemark("P 17");
		// Adds P 0 at P 17's exact coordinates to the first layer, so the same tap lists it. It
		// appears by its bare name and opens a content group with no children.
		app().layers.getFirst().addPoint("P 0", p17.latitude, p17.longitude, null, true, 1);
		MapViewActivity map = tapAt("P 17");
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		List<String> rows = new ArrayList<String>();
		for (CharSequence row : shadowOf(list).getItems()) rows.add(row.toString());
		assertTrue(rows.toString(), rows.contains("P 0"));
		shadowOf(list).clickOnItem(rows.indexOf("P 0"));
		assertEquals(PlacemarkContentViewActivity.class.getName(), startedActivity(map));
		assertEquals(0, content(showContent("P 0").get()).getChildCount());
	}

	@Test
	public void aTapOnTooManyOffersToZoomInAtThePoint() {
		// A tap on P 4 finds more placemarks than a list takes, so the zoom offer appears instead.
		MapViewActivity map = tapAt("P 4");
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Too Many Possibilities.", shadowOf(offer).getTitle().toString());
		// The negative button declines the offer, and the map stays at zoom 14.
		offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(14, app().mapState.zoom);

		tap(map.rootLayout, Math.round(map.contentManager.width / 2.0), Math.round(map.contentManager.height / 2.0));
		// The positive button zooms one level in, from 14 to 15, at the tapped point. That point
		// is P 4, so the map's longitude matches P 4's within 0.0005 degrees.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(15, app().mapState.zoom);
		assertEquals(placemark("P 4").longitude, app().mapState.longitude, 0.0005);
		assertNull(startedActivity(map));
	}

	@Test
	public void aTapOnTheButtonColumnOrTheAttributionSelectsNothing() {
		MapViewActivity map = tapAt("M 1");
		// Consumes the content activity started by the first tap, so the final null check sees
		// only starts that happen later.
		startedActivity(map);
		// put the placemark under the attribution, then under the buttons
		map.contentManager.panTiles(-map.contentManager.width / 2 + 5, -map.contentManager.height / 2 + 5);
		tap(map.rootLayout, 5, 5);
		// A second pan of buttonBounds.left + 5 to the right moves the placemark from 5 to
		// buttonBounds.left + 10, inside the button column, where the next tap lands.
		map.contentManager.panTiles(map.contentManager.buttonBounds.left + 5, 0);
		tap(map.rootLayout, map.contentManager.buttonBounds.left + 10, 5);
		assertNull(startedActivity(map));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Sets selectedPlacemark before the activity is built, because the content screen shows the
	 * application's selected placemark. Window focus is sent after setup, as happens on a device
	 * once the screen shows.
	 */
	private ActivityController<PlacemarkContentViewActivity> showContent(String name) {
		app().selectedPlacemark = placemark(name);
		ActivityController<PlacemarkContentViewActivity> controller =
				Robolectric.buildActivity(PlacemarkContentViewActivity.class).setup();
		controller.windowFocusChanged(true);
		return controller;
	}

	private static ViewGroup content(PlacemarkContentViewActivity screen) {
		return (ViewGroup) ((ViewGroup) screen.findViewById(0x7f0b0004)).getChildAt(0);
	}

	/**
	 * Collects only the HtmlWebView children, in order, so pictures are skipped and index 0 is the
	 * title.
	 */
	private static List<String> texts(ViewGroup content) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof HtmlWebView)
				texts.add(shadowOf((HtmlWebView) content.getChildAt(i)).getLastLoadData().data);
		}
		return texts;
	}

	@Test
	public void theContentScreenShowsTitleTextsCaptionsAndPictures() {
		app().language = Language.ENGLISH;
		ActivityController<PlacemarkContentViewActivity> controller = showContent("P 2");
		ViewGroup content = content(controller.get());
		List<String> texts = texts(content);
		assertTrue(texts.get(0).contains("<b>P 2: Title of P 2 (English)</b>"));
		assertTrue(texts.get(1).contains("Text 1 of P 2 (English)"));
		assertTrue(texts.get(2).contains("Caption 1 of P 2 (English)"));
		// Among the children the picture comes at index 2, after the title and the first text. Its
		// caption is the next web view, which is index 2 among the texts.
		assertTrue(content.getChildAt(2) instanceof ImageTile);
		ImageTile picture = (ImageTile) content.getChildAt(2);
		int width = controller.get().getWindowManager().getDefaultDisplay().getWidth();
		// The picture is laid out to the full display width and holds a bitmap while shown. After
		// pause and stop its bitmap is null, so pictures are released when the screen stops.
		assertEquals(width, picture.getLayoutParams().width);
		assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());

		controller.pause().stop();
		assertNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
	}

	@Test
	public void germanOnlyPlacemarksShowGermanAndSharedSectionsShowOnBoth() {
		app().language = Language.ENGLISH;
		List<String> m1 = texts(content(showContent("M 1").get()));
		// M 1 has only German content, so its German title shows even though English is chosen.
		assertTrue(m1.get(0).contains("Titel zu M 1 (deutsch)"));

		List<String> p17 = texts(content(showContent("P 17").get()));
		// P 17's content includes a text belonging to P 16, the shared section named in the test.
		assertTrue(p17.toString(), p17.stream().anyMatch(t -> t.contains("Text 1 of P 16 (English)")));
	}
}
