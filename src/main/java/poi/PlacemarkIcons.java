/*
 * Holds one placemark style: a label text color plus normal and selected icon bitmaps, each with
 * the source rectangle used when drawing it.
 */
package poi;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;

import application.MapApplication;
import filemanager.storage.BitmapUtils;

/**
 * Both bitmaps are decoded once, at construction, scaled to iconSize in ARGB_4444.
 */
public class PlacemarkIcons {
    public int textColor;
    public int normalResId;
    public int selectedResId;

    public Bitmap normalBitmap;
    /**
     * Source rectangle of normalBitmap, as computed by BitmapUtils.boundsOf. It is package-private
     * so code in this package can draw from it.
     */
    Rect normalBounds;
    public Bitmap selectedBitmap;
    Rect selectedBounds;

    /**
     * app.iconSize is read here, so icon sets built before and after it changes differ in size.
     */
    public PlacemarkIcons(MapApplication app, int textColor, int normalResId, int selectedResId, Resources resources) {
        this.textColor = textColor;
        this.normalResId = normalResId;
        this.selectedResId = selectedResId;

        normalBitmap = BitmapUtils.decodeScaledBitmap(resources, normalResId, app.iconSize, Bitmap.Config.ARGB_4444);
        normalBounds = BitmapUtils.boundsOf(normalBitmap);

        selectedBitmap = BitmapUtils.decodeScaledBitmap(resources, selectedResId, app.iconSize, Bitmap.Config.ARGB_4444);
        selectedBounds = BitmapUtils.boundsOf(selectedBitmap);

    }

}
