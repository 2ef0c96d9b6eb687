/*
 * Builds a text view bar on the panel at construction, and update then recomputes its width and
 * label from latitude and zoom. Metres per pixel times a quarter of the screen width gives the
 * longest allowed distance, which is rounded down to 1, 2 or 5 times a power of ten and drawn at
 * its pixel width.
 */
package app.map;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.locale.GeoMath;
import application.MapApplication;

/**
 * The scale bar at the bottom left of the map: a bar of a round ground distance at the centre
 * latitude and zoom, labelled with that distance.
 */
public class LocationTracker
{
	private static final double EARTH_CIRCUMFERENCE_M = 40075016.686;

	private RelativeLayout panel;
	private TextView bar;
	private RelativeLayout.LayoutParams params;
	private int tileSize;
	private int maxWidth;
	private int barHeight;
	private int margin;
	private int height;

	public LocationTracker(Context ctx, RelativeLayout panel, int width, int height, double scale)
	{
		this.panel = panel;
		this.height = height;
		tileSize = ((MapApplication) ctx.getApplicationContext()).tileSize;
		maxWidth = width / 4;
		barHeight = GeoMath.multiplyRounded(0.4, scale);
		margin = GeoMath.multiplyRounded(0.1, scale);
		bar = new TextView(ctx);
		bar.setTextColor(Color.WHITE);
		bar.setBackgroundColor(Color.argb(175, 50, 50, 50));
		bar.setGravity(Gravity.CENTER);
		bar.setTextSize(TypedValue.COMPLEX_UNIT_PX, GeoMath.multiplyRounded(0.2, scale));
		params = new RelativeLayout.LayoutParams(maxWidth, barHeight);
		panel.addView(bar, params);
	}

	/**
	 * Ground metres per pixel of a tile at that latitude and zoom.
	 */
	private double metresPerPixel(double latitude, int zoom)
	{
		// Example with tileSize 256: at latitude 0 and zoom 15 this is 40075016.686 / (32768 ×
		// 256) ≈ 4.78 m per pixel, and the cosine shrinks the value toward the poles.
		return EARTH_CIRCUMFERENCE_M * Math.cos(GeoMath.toRadians(latitude)) / (Math.pow(2, zoom) * tileSize);
	}

	public void update(double latitude, int zoom)
	{
		double mpp = metresPerPixel(latitude, zoom);
		// the largest 1, 2 or 5 times a power of ten that fits in maxWidth pixels
		double limit = mpp * maxWidth;
		double distance = Math.pow(10, Math.floor(Math.log10(limit)));
		// Example: maxWidth 270 at 4.78 m/px gives limit ≈ 1290 and a power of 1000. Both 5000 and
		// 2000 exceed the limit, so the bar shows 1000 m, is 209 px wide and reads "1 km".
		if (distance * 5 <= limit) distance *= 5;
		else if (distance * 2 <= limit) distance *= 2;
		params.width = (int) Math.round(distance / mpp);
		params.leftMargin = margin;
		params.topMargin = height - barHeight - margin;
		bar.setLayoutParams(params);
		bar.setText(distance >= 1000 ? Math.round(distance / 1000) + " km" : Math.round(distance) + " m");
	}

	public void detach()
	{
		panel.removeView(bar);
		bar = null;
		panel = null;
	}
}
