/*
 * Builds the hidden menu panel once in the constructor and fills it anew on every show, so titles
 * follow the current language. The i-th row stored in rows matches the i-th entry of activities,
 * which onClick uses to pick the activity to start. destroy detaches everything, and no other
 * method may be called after it.
 */
package overlay;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.map.MapController;
import app.tileview.LayoutSizes;
import application.MapApplication;
import mapview.MapViewActivity;
import tiles.TileDownloader;
import tiles.TileStore;

/**
 * The menu of the top map button: one row per registered activity, right-aligned beside the
 * button column. A row starts its activity.
 */
public class OverlayManager implements View.OnClickListener {
	private TileDownloader activities;
	private TileStore rows;
	private MapController controller;
	private RelativeLayout panel;
	private LinearLayout menu;

	public OverlayManager(TileDownloader activities, TileStore rows, int left, int margin,
			RelativeLayout panel, MapController controller) {
		this.activities = activities;
		this.rows = rows;
		this.panel = panel;
		this.controller = controller;
		menu = new LinearLayout(panel.getContext());
		menu.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutSizes.wrapContent(), LayoutSizes.wrapContent());
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// With a panel controller.width pixels wide, the menu's right edge sits margin pixels left
		// of x = left; for example, width 1080, left 960 and margin 10 give rightMargin 130 and an
		// edge at 950.
		params.rightMargin = controller.width - left + margin;
		params.topMargin = margin;
		menu.setVisibility(View.GONE);
		panel.addView(menu, params);
	}

	/**
	 * Shows the rows, titled in the current language.
	 */
	public void show() {
		MapViewActivity activity = controller.activity;
		MapApplication app = activity.app;
		// Old rows are cleared first so rows holds only the new views and indexOf matches them.
		rows.clearViews();
		menu.removeAllViews();
		for (int i = 0; i < activities.size(); i++) {
			LinearLayout row = new LinearLayout(activity);
			TextView title = new TextView(activity);
			title.setText(activity.getString(activities.titles.get(i).getValue(app.language)));
			title.setTextColor(Color.WHITE);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.textSize);
			// Example: a textSize of 40 pads 40 px left and right and 20 px top and bottom.
			title.setPadding(app.textSize, app.textSize / 2, app.textSize, app.textSize / 2);
			row.addView(title);
			row.setBackgroundColor(MapViewActivity.OVERLAY_COLOR);
			row.setOnClickListener(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutSizes.matchParent(), LayoutSizes.wrapContent());
			// Leaves a 2-pixel gap between rows.
			params.bottomMargin = 2;
			menu.addView(row, params);
			rows.add(row);
		}
		menu.setVisibility(View.VISIBLE);
	}

	public void hide() {
		menu.setVisibility(View.GONE);
	}

	public void destroy() {
		hide();
		rows.clearViews();
		menu.removeAllViews();
		panel.removeView(menu);
		menu = null;
		panel = null;
		controller = null;
	}

	@Override
	public void onClick(View view) {
		int index = rows.indexOf(view);
		// Views that are not current rows give -1 and are ignored.
		if (index < 0) return;
		MapViewActivity activity = controller.activity;
		hide();
		activity.startActivity(new Intent(activity, activities.get(index)));
	}
}
