/*
 * Forwards each click to MapController.onButtonClick; the view is cast to ImageView, so other view
 * types throw ClassCastException.
 */
package app.map;

import android.view.View;
import android.widget.ImageView;

public class ClickHandler implements View.OnClickListener
{
	private MapController controller;

	public ClickHandler(MapController controller)
	{
		this.controller = controller;
	}

	@Override public void onClick(View v)
	{
		controller.onButtonClick((ImageView)v);
	}
}
