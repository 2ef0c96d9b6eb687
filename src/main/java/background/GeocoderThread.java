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
	private ProgressListener source;
	private Context context;
	private MapViewActivity activity;

	public GeocoderThread(ProgressListener source, Context context, MapViewActivity activity) {
		this.source = source;
		this.context = context;
		this.activity = activity;
	}

	@Override
	public void run() {
		while (ThreadUtil.acquire(source.available)) {
			final ProgressListener.Message message = source.take();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, message.text,
							message.longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
				}
			});
		}
		source = null;
		context = null;
		activity = null;
	}
}
