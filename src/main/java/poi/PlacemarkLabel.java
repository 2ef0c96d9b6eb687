package poi;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import application.MapApplication;
import app.maptiles.MapTileView;
import graphics.LabelPaint;

/**
 * Draws one placemark icon at a view position, with its name on top when the title is shown.
 */
public class PlacemarkLabel {
    public int x;
    public int y;
    public Placemark poi;

    private MapTileView canvasHolder;

    private boolean showTitle;

    public PlacemarkLabel(MapTileView canvasHolder, int x, int y, Placemark poi, boolean zoomedIn) {
        this.canvasHolder = canvasHolder;
        this.x = x;
        this.y = y;
        this.poi = poi;
        // The title is shown only when the placemark is selected and the caller passes zoomedIn
        // as true.
        this.showTitle = poi.selected && zoomedIn;
    }

    /**
     * The text is centered on the x passed to drawText.
     */
    public static LabelPaint createLabelPaint(int color, int size) {
        LabelPaint paint = new LabelPaint(color);
        paint.setTextSize(size);
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    /**
     * After release, draw() must not be called, because poi and canvasHolder are null.
     */
    public void release() {
        canvasHolder = null;
        poi = null;
    }

    public void draw() {
        Bitmap backgroundBitmap;
        Rect backgroundBounds;
        if (showTitle) {
            backgroundBitmap = poi.icon.selectedBitmap;
            backgroundBounds = poi.icon.selectedBounds;
        } else {
            backgroundBitmap = poi.icon.normalBitmap;
            backgroundBounds = poi.icon.normalBounds;
        }

        // draw placemark icon as background

        Rect dstRect = new Rect(x, y, x + 2 * canvasHolder.mapView.activity.app.iconRadius, y + 2 * canvasHolder.mapView.activity.app.iconRadius);
        // The icon fills a square with side 2 × iconRadius from (x, y). With a width of 10,
        // that is a 20×20 square.
        canvasHolder.canvas.drawBitmap(backgroundBitmap, backgroundBounds, dstRect, MapApplication.antiAliasPaint);

        // draw text as overlay

        if (showTitle) {
            Paint textPaint = createLabelPaint(poi.icon.textColor, canvasHolder.mapView.activity.app.textSize);
            // The text is centered at the icon's middle horizontally. Its baseline sits 0.38 ×
            // textSize below the middle (8 px for textSize 20), so the glyphs straddle the center.
            canvasHolder.canvas.drawText(poi.name, x + canvasHolder.mapView.activity.app.iconRadius, y + canvasHolder.mapView.activity.app.iconRadius + Math.round(0.38 * canvasHolder.mapView.activity.app.textSize), textPaint);
        }
    }

}
