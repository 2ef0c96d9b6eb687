/*
 * Provides a square, clickable icon button placed by margins in a RelativeLayout, whose background
 * reflects an on/off flag. The constructor adds the view and routes clicks to
 * controller.clickListener, so the controller must create that listener before any layer.
 * loadBitmap and recycle decode and free the image in pairs. release() removes the view and drops
 * its references, after which the object is unusable.
 */
package app.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mapview.MapViewActivity;
import filemanager.storage.BitmapUtils;

public class OverlayLayer
{
	public MapViewActivity activity;
	private RelativeLayout parent;
	protected MapController controller;
	private int size;
	private int iconId;
	private ImageView view;
	private Bitmap bitmap;
	protected boolean active;

	public OverlayLayer (MapViewActivity activity,
	                     Context ctx, RelativeLayout parent, MapController controller,
	                     int left, int top, int size,
	                     int iconId, boolean isActive)
	{
		this.activity = activity;
		this.parent = parent;
		this.controller = controller;
		this.size = size;
		this.iconId = iconId;
		this.active = isActive;

		view = new ImageView(ctx);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
		lp.topMargin = top;
		lp.leftMargin = left;
		view.setLayoutParams(lp);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		this.parent.addView(view);
		view.setOnClickListener(controller.clickListener);

		updateBackground();
	}

	private void updateBackground()
	{
		// Active shows translucent blue; inactive uses the activity's overlay colour.
		view.setBackgroundColor(active ? Color.argb(125, 100, 100, 255) : MapViewActivity.OVERLAY_COLOR);
	}

	public void deactivate()
	{
		active = false;
		updateBackground();
	}

	public void release()
	{
		view.setOnClickListener(null);
		parent.removeView(view);
		parent = null;
		view.setImageBitmap(null);
		view = null;
		controller = null;
		activity = null;
	}

	public void activate()
	{
		active = true;
		updateBackground();
	}

	public void toggle()
	{
		if (active) deactivate(); else activate();
	}

	/**
	 * Identity comparison: true only for this layer's own view.
	 */
	public boolean isViewOf(ImageView other)
	{
		return view == other;
	}

	public boolean isActive()
	{
		return active;
	}

	/**
	 * Decodes iconId at size px. Each load should be paired with recycle().
	 */
	public void loadBitmap()
	{
		// ARGB_4444 uses half the memory of ARGB_8888, at lower colour depth.
		bitmap = BitmapUtils.decodeScaledBitmap(activity.app.resources, iconId, size, Bitmap.Config.ARGB_4444);
		view.setImageBitmap(bitmap);
	}

	public void recycle()
	{
		view.setImageBitmap(null);
		bitmap.recycle();
		bitmap = null;
	}
}
