/*
 * Turns raw touch events into map actions, tracking one gesture from ACTION_DOWN to ACTION_UP. It
 * pans once the finger leaves the tap slop, zooms one step when one of two fingers lifts, and
 * calls tap only for a touch that neither dragged nor had a second finger.
 */
package app.map;

import android.view.MotionEvent;
import android.view.View;

import placemark.PlacemarkContentViewActivity;
import poi.ConfirmDialog;
import poi.PlacemarkList;
import poi.PoiListDialog;

/**
 * Touch on the map: a drag pans it, two fingers zoom one step at their midpoint, and a tap on
 * placemarks opens them: one at once, several through a list, too many through a zoom-in offer.
 */
public class MapTouchListener implements View.OnTouchListener
{
	/** The most placemarks that a tap lists; more ask to zoom in. */
	private static final int MAX_LISTED = 8;
	/** How far, in pixels, a finger may move and still tap. */
	private static final int TAP_SLOP = 10;

	private MapController controller;
	private int lastX, lastY;
	private int downX, downY;
	private boolean dragging;
	private boolean multiTouch;
	private double startSpan;

	public MapTouchListener(MapController controller)
	{
		this.controller = controller;
	}

	public void release()
	{
		controller = null;
	}

	private static double span(MotionEvent event)
	{
		return Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	private void tap(int x, int y)
	{
		// Taps on the map buttons or the attribution area belong to those controls, not to
		// placemarks.
		if (controller.buttonBounds.contains(x, y) || controller.attributionRect.contains(x, y)) return;
		PlacemarkList hits = controller.itemsAt(x, y);
		// The order of the checks matters: more than MAX_LISTED hits is caught before the list
		// case, and zero hits does nothing.
		if (hits.size() == 1)
		{
			controller.activity.app.selectedPlacemark = hits.get(0);
			PlacemarkContentViewActivity.launch(controller.activity);
		}
		else if (hits.size() > MAX_LISTED)
		{
			new ConfirmDialog(controller.activity, controller, x, y, controller.activity.app.language);
		}
		else if (hits.size() > 1)
		{
			new PoiListDialog(controller.activity, controller.activity, hits);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		int x = Math.round(event.getX());
		int y = Math.round(event.getY());
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = lastX = x;
				downY = lastY = y;
				dragging = false;
				multiTouch = false;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (event.getPointerCount() == 2)
				{
					multiTouch = true;
					startSpan = span(event);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// multiTouch stays set until the next ACTION_DOWN, so once two fingers have been
				// down, the rest of that gesture never pans.
				if (multiTouch) break;
				if (!dragging && Math.abs(x - downX) <= TAP_SLOP && Math.abs(y - downY) <= TAP_SLOP) break;
				dragging = true;
				controller.stopFollowing();
				// Example: after a down at (100, 100), a move to (108, 105) stays inside the slop.
				// A move to (115, 100) starts the drag and pans by (15, 0), since lastX is still
				// the down position.
				controller.panTiles(x - lastX, y - lastY);
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// The count still includes the finger being lifted, so 2 means one of two fingers
				// goes up. Setting startSpan to 0 allows one zoom step per two-finger press.
				if (event.getPointerCount() == 2 && startSpan > 0 && span(event) != startSpan)
				{
					int midX = Math.round((event.getX(0) + event.getX(1)) / 2);
					int midY = Math.round((event.getY(0) + event.getY(1)) / 2);
					controller.panOrZoom(span(event) > startSpan ? 1 : -1, midX, midY, true);
					startSpan = 0;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!dragging && !multiTouch) tap(x, y);
				break;
		}
		return true;
	}
}
