/*
 * Renders one legend entry as a new horizontal row holding a square icon and an HTML text label.
 * draw() appends the row to the given layout and records it in layouts, then fills the text from
 * label for the application's current language.
 */
package app.legend;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import application.MapApplication;
import app.locale2.LanguageValueList;
import app.locale.GeoMath;
import app.tileview.HtmlWebView;
import app.tileview.LayoutList;

public class LegendItem {

	private int iconResId;
	private double scale;
	/**
	 * Starts empty; callers add per-language values after construction, before draw() reads them.
	 */
	public LanguageValueList label;

	public LegendItem (int iconResId, double scale)
	{
		this.iconResId = iconResId;
		this.scale = scale;
		label = new LanguageValueList();
	}

	public void draw(LinearLayout linearLayout, LayoutList layouts, Context ctx, MapApplication app) {

		// The icon's side is scale times the application's scale factor, rounded.
		int size = GeoMath.multiplyRounded(scale, app.scaleFactor);

		LinearLayout item = new LinearLayout(ctx);
		linearLayout.addView(item);
		layouts.add(item);

		ImageView iconView = new ImageView(ctx);
		item.addView(iconView);
		iconView.setImageResource(iconResId);
		iconView.setLayoutParams(new LinearLayout.LayoutParams(size, size));

		HtmlWebView textView = new HtmlWebView(app);
		item.addView(textView);
		textView.loadHtmlText("<div style=\"font-size:16px; padding-left:15px;\">"+app.getText(label.getValue(app.language))+"</div>", MapApplication.colorWhite, MapApplication.colorDarkGrey);
	}
}
