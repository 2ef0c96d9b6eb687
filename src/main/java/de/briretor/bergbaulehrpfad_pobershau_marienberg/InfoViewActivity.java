/*
 * Builds a scrolling page whose one child is an HtmlWebView loaded with a fixed HTML text, and
 * tears both down in onDestroy.
 */
package de.briretor.bergbaulehrpfad_pobershau_marienberg;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import app.locale2.Language;
import app.tileview.HtmlWebView;
import application.MapApplication;
import views.ViewFactory;

/**
 * The "Info" page of the map menu: how to use the map, in the app's language.
 */
public class InfoViewActivity extends Activity {
	private LinearLayout contentLayout;
	private HtmlWebView htmlView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content is set, so it comes before
		// super.onCreate and the layout calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		contentLayout = ViewFactory.createLinearLayout(this,
				ViewFactory.createScrollView(this, this), LinearLayout.VERTICAL);
		MapApplication mapApp = (MapApplication) getApplication();
		htmlView = new HtmlWebView(this);
		// Language.GERMAN gets the German text and every other language gets the English text;
		// both use the same heading and font sizes.
		String html = mapApp.language == Language.GERMAN
				? "<div style=\"font-size:25px;\"><br><b>Info</b></div><br>"
						+ "<div style=\"font-size:16px;\">Tippen Sie auf einen Punkt der Karte, um seine Beschreibung zu lesen. "
						+ "Die Kn\u00f6pfe rechts \u00f6ffnen das Men\u00fc, zoomen die Karte und folgen Ihrem Standort.<br>"
						+ "Kartendaten: &copy; OpenStreetMap-Mitwirkende</div>"
				: "<div style=\"font-size:25px;\"><br><b>Info</b></div><br>"
						+ "<div style=\"font-size:16px;\">Tap a point on the map to read its description. "
						+ "The buttons on the right open the menu, zoom the map and follow your location.<br>"
						+ "Map data: &copy; OpenStreetMap contributors</div>";
		htmlView.loadHtmlText(html, MapApplication.colorWhite, MapApplication.colorDarkGrey);
		contentLayout.addView(htmlView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The web view is destroyed before the layout lets go of it, and the fields are cleared so
		// the finished activity holds no views.
		htmlView.destroy();
		htmlView = null;
		contentLayout.removeAllViews();
		contentLayout = null;
	}
}
