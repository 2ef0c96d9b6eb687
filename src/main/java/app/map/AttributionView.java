package app.map;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.locale.GeoMath;
import app.locale.LocalizedStrings;
import mapview.MapViewActivity;
import app.tileview.Bounds;

public class AttributionView
{
	private MapViewActivity activity;
	private TextView textView;

	public AttributionView(Context ctx, MapViewActivity activity, double scale, int maxWidth)
	{
		this.activity = activity;

		textView = new TextView(ctx);
		// Needs activity assigned first, since the text reads its language.
		updateText();

		textView.setBackgroundColor(Color.argb(175, 255, 255, 255));
		textView.setTextColor(Color.BLACK);
		// Text size is 0.20 × scale px, so a scale of 100 gives 20 px. Padding is 10 px across
		// and 5 px down at that scale.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				GeoMath.multiplyRounded(0.20, scale));
		textView.setMaxWidth(maxWidth);
		textView.setPadding(GeoMath.multiplyRounded(0.1, scale),
		                    GeoMath.multiplyRounded(0.05, scale),
		                    GeoMath.multiplyRounded(0.1, scale),
		                    GeoMath.multiplyRounded(0.05, scale));

		this.activity.controlLayer.addView(textView);
	}

	private void measure()
	{
		// An UNSPECIFIED spec lets the text take its preferred size, which setMaxWidth still caps.
		final int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		textView.measure(spec, spec);
	}

	public void detach()
	{
		activity.controlLayer.removeView(textView);
		textView = null;
		activity = null;
	}

	public Bounds measuredSize()
	{
		measure();
		return new Bounds(0, textView.getMeasuredWidth(),
		                  0, textView.getMeasuredHeight());
	}

	public void updateText()
	{
		textView.setText(Html.fromHtml("&copy; <a href='http://www.openstreetmap.org/copyright/'>OpenStreetMap</a>" + LocalizedStrings.contributorsSuffix(activity.app.language)));
	}
}
