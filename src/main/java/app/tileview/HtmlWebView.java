/*
 * A WebView that shows a text fragment as a complete HTML page, in the given foreground and
 * background colours, with justified text and small side padding.
 */
package app.tileview;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

public class HtmlWebView extends WebView {

	public HtmlWebView(Context context) {
		super(context);
	}
	
	public void loadHtmlText(String text, int foreColor, int backColor) {
		// The view background is set to the same colour as the page body, so the view matches the
		// page around it.
		super.setBackgroundColor(backColor);
		super.setVerticalScrollBarEnabled(false);
		// Only the red, green and blue parts of each colour go into the CSS rgb() values, so alpha
		// is dropped. text is inserted unchanged, so any markup in it is rendered.
		String htmlData = "<html><head><meta charset=\"utf-8\"></head><body style=\"margin:0px; padding:0px; padding-left:5px; padding-right:5px; text-align:justify; color:rgb(" 
				+ Color.red(foreColor) + "," + Color.green(foreColor) + "," + Color.blue(foreColor) + ")"
				+ "; background-color:rgb(" + Color.red(backColor) + "," + Color.green(backColor) + "," + Color.blue(backColor) + ")"
				+ ";\">" + "<div>" + text + "<br><br></div></body></html>";
		super.loadData(htmlData, "text/html; charset=UTF-8", "utf8");
	}

}
