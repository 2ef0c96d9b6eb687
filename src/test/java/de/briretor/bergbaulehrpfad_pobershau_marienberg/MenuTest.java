/*
 * Checks the map's menu and the text screens it leads to, all driven by the application's language
 * field rather than the device locale. The menu tests open the map, click button 0 to show the
 * menu rows, read each row's title and click a row to see which activity starts next. The page
 * tests build the legend, imprint and info activities directly and read the HTML that each web
 * view last loaded. The menu reads the language each time it opens, as the switch to English on
 * the same running map shows.
 */
package de.briretor.bergbaulehrpfad_pobershau_marienberg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.locale2.Language;
import app.tileview.HtmlWebView;
import legend.LegendViewActivity;
import mapview.MapViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import preference.PreferenceViewActivity;
import user_interface.ImprintViewActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends MapTestSupport {

	/**
	 * Counts a row only while its parent is VISIBLE, so an empty list means the menu is closed.
	 * The title is the row's first child, which must be a TextView or the cast fails.
	 */
	private List<String> menuTitles() {
		List<String> titles = new ArrayList<String>();
		for (LinearLayout row : app().menuRows) {
			if (((View) row.getParent()).getVisibility() == View.VISIBLE)
				titles.add(((TextView) row.getChildAt(0)).getText().toString());
		}
		return titles;
	}

	@Test
	public void theMenuButtonShowsTheScreensInTheLanguageAndARowOpensOne() {
		app().language = Language.GERMAN;
		MapViewActivity map = startMap();
		button(map, 0).performClick();
		assertEquals(Arrays.asList("Legende", "Einstellungen", "Info", "Impressum"), menuTitles());

		// Row 1 is the second title, the preferences screen. Clicking it also closes the menu, so
		// the title list is empty afterwards.
		app().menuRows.get(1).performClick();
		assertEquals(PreferenceViewActivity.class.getName(), nextStarted(map).getComponent().getClassName());
		assertEquals(0, menuTitles().size());

		// Changes the language on the map that is already running and reopens the menu, which
		// gives English titles without a restart.
		app().language = Language.ENGLISH;
		button(map, 0).performClick();
		assertEquals(Arrays.asList("Legend", "Preferences", "Info", "Imprint"), menuTitles());
		app().menuRows.get(2).performClick();
		assertEquals(InfoViewActivity.class.getName(), nextStarted(map).getComponent().getClassName());
	}

	@Test
	public void aLanguageWithoutTitlesGetsTheFallbackAndTheZoomButtonClosesTheMenu() {
		// Czech has no menu titles, so every row gets the fallback text. The second button, which
		// the test name calls the zoom button, then closes the menu as well.
		app().language = Language.CZECH;
		MapViewActivity map = startMap();
		button(map, 0).performClick();
		assertEquals("Menu entry (no title in this language)", menuTitles().get(0));
		button(map, 1).performClick();
		assertEquals(0, menuTitles().size());
	}

	/**
	 * Assumes these screens are laid out as a ScrollView that is the content's first child,
	 * wrapping one ViewGroup that holds the page's views in order.
	 */
	private static ViewGroup page(Activity screen) {
		ScrollView scroll = (ScrollView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		return (ViewGroup) scroll.getChildAt(0);
	}

	/**
	 * Reads the data of the last loadData call that Robolectric's WebView shadow recorded. The
	 * cast fails for a view that is not an HtmlWebView.
	 */
	private static String html(View view) {
		return shadowOf((HtmlWebView) view).getLastLoadData().data;
	}

	@Test
	public void theLegendShowsItsHeadingThenAnIconAndLabelPerItem() {
		app().language = Language.ENGLISH;
		ViewGroup legend = page(Robolectric.setupActivity(LegendViewActivity.class));
		// The heading carries CRLF on both sides. Six children are the heading plus five item
		// rows, each row an ImageView followed by a web view with the item's label.
		assertEquals("\r\nLegend\r\n", ((TextView) legend.getChildAt(0)).getText().toString());
		assertEquals(6, legend.getChildCount());
		ViewGroup special = (ViewGroup) legend.getChildAt(1);
		assertTrue(special.getChildAt(0) instanceof ImageView);
		assertTrue(html(special.getChildAt(1)).contains("Special point (English)"));
		assertTrue(html(((ViewGroup) legend.getChildAt(5)).getChildAt(1)).contains("Vanished point (English)"));
	}

	@Test
	public void theImprintAndInfoPagesFollowTheLanguage() {
		app().language = Language.GERMAN;
		String imprint = html(page(Robolectric.setupActivity(ImprintViewActivity.class)).getChildAt(0));
		assertTrue(imprint.contains("<b>Impressum</b>"));
		assertTrue(imprint.contains("Zusätzlicher Impressumsinhalt (deutsch)"));
		assertTrue(imprint.contains("Version: 1.0"));

		app().language = Language.ENGLISH;
		String info = html(page(Robolectric.setupActivity(InfoViewActivity.class)).getChildAt(0));
		assertTrue(info.contains("<b>Info</b>"));
		assertTrue(info.contains("Tap a point on the map"));
	}
}
