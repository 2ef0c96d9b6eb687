/*
 * An image view that holds its bitmap only while it is on screen. updateVisibility compares the
 * tile's on-screen span with the top and bottom pixel bounds of the owning PagedScrollView. It
 * decodes the drawable when the tile enters that span and recycles the bitmap when the tile leaves
 * it. The scrollView field must be set, as addImageTile does, before any visibility check.
 */
package app.tileview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import filemanager.storage.BitmapUtils;

/**
 * Allows on-demand loading and unloading of its bitmap
 */
public class ImageTile extends ImageView {
	private Resources resources;
	private int drawableId;
	private boolean loaded = false;
	private int targetWidth;
	private int height;
	/**
	 * Assigned by PagedScrollView.addImageTile; isInViewport dereferences it.
	 */
	public PagedScrollView scrollView;

	public ImageTile(Context context, int drawableId, int targetWidth, int height, Resources resources) {
		super(context);
		this.drawableId = drawableId;
		this.targetWidth = targetWidth;
		this.height = height;
		this.resources = resources;
	}
	
	private void loadBitmap() {
		// The bitmap is decoded scaled for targetWidth in RGB_565, which uses two bytes per pixel.
		Bitmap bitmap = BitmapUtils.decodeScaledBitmap(resources, drawableId, targetWidth, Bitmap.Config.RGB_565);
		setImageBitmap(bitmap);
		loaded = true;
	}
	
	private boolean isInViewport() {
		int[] p = new int[2];
		getLocationOnScreen(p);
		int top = p[1];
		// The last pixel row covered by the tile: a tile at screen y 100 with height 50 ends at
		// 149.
		int bottom = height + p[1] - 1;
		// Overlap test in screen pixels; a tile counts as visible if any row of it falls between
		// the view's top and bottom.
		return bottom >= scrollView.top && top <= scrollView.bottom ;
	}

	/**
	 * After this, the instance can not be used any more 
	 */
	public void release() {
		resources = null;
		scrollView = null;
	}
	
	public void recycleBitmap() {
		BitmapDrawable bmp = (BitmapDrawable)getDrawable();
        if (bmp !=  null) {
	        Bitmap image = bmp.getBitmap();
	        // The bitmap is detached from the view before it is recycled, so the view no longer
	        // draws it.
	        setImageBitmap(null);
	        if (image != null) {
		        image.recycle();
	        }
        }
        loaded = false;
	}
	
	/**
	 * The loaded flag makes repeated calls cheap, since a bitmap is decoded or recycled only when
	 * visibility changes.
	 */
	public void updateVisibility() {
		boolean visible = isInViewport();
		if (visible && ! loaded) {
			loadBitmap();
		} else if (! visible && loaded) {
			recycleBitmap();
		}
	}
}
