/*
 * Shows the content of the application's selected placemark as a vertical scroll of image tiles
 * and HTML text blocks. onCreate builds the scroll view, picks the content section for the current
 * or fallback language, and adds each element in order: images through addImage and everything
 * else through addText. Content is hidden on stop, shown on any window focus change, and the
 * scroll view is destroyed with the activity. app is set in onCreate and cleared in onDestroy.
 */
package placemark;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import application.MapApplication;
import app.tileview.BaseMapActivity;
import app.tileview.HtmlWebView;
import app.tileview.ImageTile;
import app.tileview.PagedScrollView;
import hardware.DisplayUtils;
import mapview.MapViewActivity;
import poi.ContentElement;
import poi.ContentSection;
import poi.ElementType;
import views.ViewFactory;

public class PlacemarkContentViewActivity extends BaseMapActivity {

    private MapApplication app;
    private PagedScrollView scrollView;

    public static void launch(MapViewActivity parent) {

        Intent intent = new Intent(parent, PlacemarkContentViewActivity.class);

        parent.startActivity(intent);
    }
    /**
     * Adds an image tile at the given width, keeping the image's aspect ratio.
     */
    protected void addImage(int resId, int width) {

        // work out the height of the image once it is scaled to the given width
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Only the bounds are decoded, so outWidth and outHeight are filled without loading pixel
        // data.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(this.app.resources, resId, options);

        // Example: a 400x300 image at width 1080 gives ceil(2.7 * 300) = 810. The float division
        // keeps the fraction, and ceil rounds any partial pixel up.
        int height = (int)Math.ceil(((float)width / options.outWidth) * options.outHeight);

        ImageTile tile = new ImageTile(this, resId, width, height, this.app.resources);

        // CENTER_CROP fills the exact width-by-height box computed above.
        tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        this.scrollView.addImageTile(tile);
    }
    /**
     * Titles get a line break and 22px bold text, prefixed with "label: " when label is non-empty.
     * Captions use 16px and all other text uses 18px.
     */
    protected void addText(ContentElement element, String label) {

        StringBuilder sb = new StringBuilder();

        // titles are prefixed with the given label if one is present
        if (element.type == ElementType.TITLE) {

            sb.append("<br><span style=\"font-size:22px;\"><b>");

            // label must not be null; an empty label gives the title text alone.
            if (label.equals("") == false) {

                sb.append(label);
                sb.append(": ");
            }

            sb.append(getString(element.resId));
            sb.append("</b></span>");
        }
        else {

            if (element.type == ElementType.CAPTION) {

                sb.append("<span style=\"font-size:16px;\">");
            }
            else {

                sb.append("<span style=\"font-size:18px;\">");
            }

            sb.append(getString(element.resId));
            sb.append("</span>");
        }

        // Each text element gets its own web view, appended after earlier ones so the on-screen
        // order follows the section order.
        HtmlWebView view = new HtmlWebView(this.app.getApplicationContext());
        view.loadHtmlText(sb.toString(), MapApplication.colorWhite, MapApplication.colorDarkGrey);

        this.scrollView.addWebView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.app = (MapApplication)getApplication();

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The scroll view is sized to the application's display height.
        this.scrollView = ViewFactory.createScrollView(this, this, DisplayUtils.getHeight(this.app.display), getContainerId());

        // Without selectedPlacemark the scroll view is left empty.
        if (this.app.selectedPlacemark != null) {

            // used to resize any full length image elements
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int width = DisplayUtils.getWidth(display);

            // section may be null, in which case the loop below runs zero times.
            ContentSection section = this.app.selectedPlacemark.sectionFor(this.app.language, this.app.fallbackLanguage);

            for (int i = 0, n = section == null ? 0 : section.size(); i < n; i++) {

                ContentElement element = section.get(i);

                if (element.type == ElementType.IMAGE) {
                    addImage(element.resId, width);
                }
                else {
                    // The placemark's name serves as the prefix for title elements.
                    addText(element, this.app.selectedPlacemark.name);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        this.scrollView.destroy();
        this.app = null;
    }

    @Override
    protected void onStop() {

        super.onStop();

        this.scrollView.hideContent();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // showContent runs both when focus is gained and when it is lost, because hasFocus is not
        // checked.
        this.scrollView.showContent();
    }
}
