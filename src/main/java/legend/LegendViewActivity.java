package legend;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.locale.LocalizedStrings;
import app.locale2.Language;
import app.tileview.LayoutList;
import application.MapApplication;
import views.ViewFactory;

public class LegendViewActivity extends Activity {

    /**
     * Vertical layout placed inside a scroll view, so long legends can scroll.
     */
    LinearLayout container;

    LayoutList layouts;

    private void addDescription(Language language) {
        TextView heading = new TextView(this);
        // The CR/LF pairs add a blank line above and below the heading.
        heading.setText("\r\n" + LocalizedStrings.legend(language) + "\r\n");
        heading.setTextColor(Color.WHITE);
        heading.setTextSize(26);
        heading.setPaintFlags(heading.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        container.addView(heading);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        MapApplication app = (MapApplication) getApplication();
        container = ViewFactory.createLinearLayout(this, ViewFactory.createScrollView(this, this), LinearLayout.VERTICAL);
        layouts = new LayoutList();

        // Added before drawAll so the heading stays at the top of the container.
        addDescription(app.language);

        app.legend.drawAll(container, layouts, this, app);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are cleared from the layouts and then removed from the container, so neither
        // keeps them after destroy.
        layouts.clearViews();
        container.removeAllViews();
    }

}
