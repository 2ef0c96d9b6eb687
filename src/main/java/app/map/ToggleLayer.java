/*
 * Builds a button whose state also drives follow mode: activating it calls
 * controller.enableFollowing and deactivating it clears mapState.following. Both act only on a
 * real change, so repeated calls do nothing.
 */
package app.map;

import android.content.Context;
import android.widget.RelativeLayout;

import mapview.MapViewActivity;

public class ToggleLayer extends OverlayLayer
{
	public ToggleLayer (MapViewActivity activity,
	                    Context ctx, RelativeLayout parent, MapController controller,
	                    int left, int top, int size,
	                    int iconId, boolean isActive)
	{
		super(activity, ctx, parent, controller, left, top, size, iconId, isActive);
	}

	@Override public void deactivate()
	{
		if (active)
		{
			super.deactivate();
			activity.app.mapState.following = false;
		}
	}

	@Override public void activate()
	{
		if (!active)
		{
			super.activate();
			controller.enableFollowing();
		}
	}
}
