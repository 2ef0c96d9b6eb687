/*
 * Holds legend entries in insertion order and draws them in that order into one layout. Creating a
 * list registers cls with the menu and gives the returned title German and English resource
 * values. addItem() creates an entry, appends it and returns it so the caller can fill its label.
 */
package app.legend;

import android.content.Context;
import android.widget.LinearLayout;

import application.MapApplication;
import application.ResourceIds;
import app.locale2.Language;
import app.locale2.LanguageValueList;
import tiles.TileDownloader;
import app.tileview.LayoutList;

import java.util.LinkedList;

public class LegendList extends LinkedList<LegendItem> {

	/**
	 * The title list comes from menu for cls and is never stored here; the legend itself
	 * starts empty.
	 */
	public LegendList(TileDownloader menu, Class cls)
	{
		LanguageValueList title = menu.addActivity(cls);
		title.putValue(Language.GERMAN, ResourceIds.legendDe);
		title.putValue(Language.ENGLISH, ResourceIds.legendEn);
	}

	public LegendItem addItem(int iconResId, double scale)
	{
		LegendItem item = new LegendItem(iconResId, scale);
		this.add(item);
		return item;
	}

	public void drawAll(LinearLayout linearLayout, LayoutList layouts, Context ctx, MapApplication app)
	{
		for (LegendItem item : this)
		{
			item.draw(linearLayout, layouts, ctx, app);
		}
	}
}
