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
	public LegendList(TileDownloader downloader, Class cls)
	{
		LanguageValueList languages = downloader.addActivity(cls);
		languages.putValue(Language.GERMAN, ResourceIds.legendDe);
		languages.putValue(Language.ENGLISH, ResourceIds.legendEn);
	}

	/**
	 * Items keep call order, which is the order drawAll draws them in.
	 */
	public LegendItem addItem(int icon_id, double scale)
	{
		LegendItem li = new LegendItem(icon_id, scale);
		this.add(li);
		return li;
	}

	public void drawAll(LinearLayout linearLayout, LayoutList layouts, Context ctx, MapApplication app)
	{
		for (LegendItem i : this)
		{
			i.draw(linearLayout, layouts, ctx, app);
		}
	}
}
