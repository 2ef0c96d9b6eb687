/*
 * Owns one DotView in the activity's label layer, sized to twice the marker radius. place
 * positions and shows it, shift moves it by a pixel delta, hide and clear take it off screen, and
 * release removes it; no other method may be called after release.
 */
package app.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import application.MapApplication;
import mapview.MapViewActivity;

/**
 * The location marker of one tile view: a blue dot in a white ring, centred on a screen position
 * in the label layer.
 */
public class Marker
{
	private MapViewActivity activity;
	private DotView view;
	private RelativeLayout.LayoutParams params;
	private int radius;
	public int x, y;

	public Marker(MapViewActivity activity)
	{
		this.activity = activity;
		radius = activity.app.markerRadius;
		view = new DotView(activity, activity.app.markerDotRadius, radius);
		params = new RelativeLayout.LayoutParams(radius * 2, radius * 2);
		view.setLayoutParams(params);
		view.setVisibility(View.GONE);
		activity.labelLayer.addView(view);
	}

	private void updatePosition()
	{
		// The margins are offset by radius so the centre of the square view, not its corner, lands
		// on (x, y); for example, radius 20 at (200, 300) gives margins 180 and 280.
		params.leftMargin = x - radius;
		params.topMargin = y - radius;
		view.setLayoutParams(params);
	}

	public void place(int x, int y)
	{
		this.x = x;
		this.y = y;
		updatePosition();
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Moves the marker with the map, shown or not.
	 */
	public void shift(int dx, int dy)
	{
		x += dx;
		y += dy;
		updatePosition();
	}

	public void hide()
	{
		view.setVisibility(View.GONE);
	}

	/**
	 * Hides the marker and forgets its position.
	 */
	public void clear()
	{
		hide();
		x = 0;
		y = 0;
	}

	public void release()
	{
		activity.labelLayer.removeView(view);
		view = null;
		activity = null;
	}

	private static class DotView extends View
	{
		private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final int dotRadius, ringRadius;

		DotView(Context context, int dotRadius, int ringRadius)
		{
			super(context);
			this.dotRadius = dotRadius;
			this.ringRadius = ringRadius;
			ring.setColor(MapApplication.colorSnow);
			dot.setColor(MapApplication.colorBlue);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			// The ring-coloured circle fills the whole view. The blue dot is drawn after it and
			// covers its middle, leaving a ring ringRadius − dotRadius wide.
			canvas.drawCircle(ringRadius, ringRadius, ringRadius, ring);
			canvas.drawCircle(ringRadius, ringRadius, dotRadius, dot);
		}
	}
}
