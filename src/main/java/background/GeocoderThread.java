/*
 * Consumes a ProgressListener's messages: it blocks for each permit, takes one message and posts a
 * toast for it to the activity's UI thread. An interrupt during the wait ends the loop, after
 * which the thread drops its references.
 */
package background;

import android.content.Context;
import android.widget.Toast;

import app.listeners.ProgressListener;
import app.util.ThreadUtil;
import mapview.MapViewActivity;

/**
 * Shows the map package messages as toasts on the map screen while it lives.
 */
public class GeocoderThread extends Thread {
	private ProgressListener messages;
	private Context context;
	private MapViewActivity activity;

	public GeocoderThread(ProgressListener messages, Context context, MapViewActivity activity) {
		this.messages = messages;
		this.context = context;
		this.activity = activity;
	}

	@Override
	public void run() {
		while (ThreadUtil.acquire(messages.available)) {
			final ProgressListener.Message message = messages.take();
			// Toasts are shown from the UI thread, and message is final so the posted Runnable can
			// capture it.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, message.text,
							message.longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
				}
			});
		}
		messages = null;
		context = null;
		activity = null;
	}
}
