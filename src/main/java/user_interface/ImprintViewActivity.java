/*
 * Shows an imprint page built as an HTML string in the app's current language. The page is loaded
 * into an HtmlWebView inside a vertical layout within a scroll view. onDestroy destroys the web
 * view and empties the layout.
 */
package user_interface;

import views.ViewFactory;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import app.locale2.Language;
import app.tileview.HtmlWebView;
import application.MapApplication;

public class ImprintViewActivity extends Activity {

	private LinearLayout contentLayout;
	private HtmlWebView htmlView;

	// returns version name:
	private String getVersionName() {

		// The result stays empty when there is no package manager or package info, or when the
		// package is not found.
		String version = "";

		try {

			PackageManager pckManager = this.getPackageManager();

			if (pckManager != null) {

				PackageInfo pckInfo = pckManager.getPackageInfo(
						this.getPackageName(), 0);

				if (pckInfo != null)
					version = pckInfo.versionName;

			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before any content is added, so this comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		contentLayout = ViewFactory.createLinearLayout(this,
				ViewFactory.createScrollView(this, this), LinearLayout.VERTICAL);

		MapApplication mapApp = (MapApplication) getApplication();

		// create webview:
		htmlView = new HtmlWebView(this);

		StringBuilder htmlText = new StringBuilder();

		// Only ENGLISH and GERMAN append a heading. Any other language goes straight to the
		// contact block.
		switch (mapApp.language) {

		case ENGLISH:

			htmlText.append(
					"<div style=\"font-size:25px;\"><br><b>Imprint</b></div><br>")
					.append("<div style=\"font-size:18px;\"><b>Producer & Coding:</b></div>");
			break;

		case GERMAN:

			htmlText.append(
					"<div style=\"font-size:25px;\"><br><b>Impressum</b></div><br>")
					.append("<div style=\"font-size:18px;\"><b>Programmierung:</b></div>");
			break;

		}

		// The contact block differs by language only in the street spelling and in whether the
		// country is appended.
		htmlText.append("<div style=\"font-size:16px;\">Dipl.-Inf. Max Mustermann<br>")
				.append(mapApp.language == Language.GERMAN ? "Beispielstra\u00dfe 1<br>"
						: "Beispielstrasse 1<br>")
				.append(mapApp.language == Language.GERMAN ? "12345 Musterstadt<br>"
						: "12345 Musterstadt, Germany<br>")
				.append("<a href=\"mailto:mail@developer.example\" style=\"color:#FFFFFF;\">mail@developer.example</a><br>")
				.append("<a href=\"https://www.developer.example/\" target=\"_blank\" style=\"color:#FFFFFF;\">www.developer.example</a></div>")
				.append(getString(mapApp.additionalImprint.getValue(mapApp.language)))
				.append("<br><br><div style=\"font-size:16px;\">Version: ")
				.append(getVersionName()).append("</div>");

		// Passes the shared white and dark grey colours, and links are styled white in the HTML
		// itself.
		htmlView.loadHtmlText(htmlText.toString(), MapApplication.colorWhite,
				MapApplication.colorDarkGrey);
		contentLayout.addView(htmlView);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// The web view is destroyed before the layout is emptied, and both fields are nulled to
		// drop the references.
		htmlView.destroy();
		htmlView = null;

		contentLayout.removeAllViews();
		contentLayout = null;

	}

}
