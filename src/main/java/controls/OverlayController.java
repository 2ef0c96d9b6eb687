/*
 * Builds and shows the dialog in its constructor only when the GPS provider is off. Otherwise
 * dialog and buttonHandler stay null, and the object only holds the activity until release.
 */
package controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;

import app.dialog.BaseDialog;
import app.dialog.DialogButtonHandler;
import app.locale.LocalizedStrings;
import app.locale2.Language;
import mapview.MapViewActivity;

/**
 * Asks to switch GPS on when it is off: "Yes" opens the location settings, "No" closes.
 */
public class OverlayController extends BaseDialog {
	private MapViewActivity activity;
	private DialogButtonHandler buttonHandler;

	public OverlayController(Context context, MapViewActivity activity) {
		super(context);
		this.activity = activity;
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Language language = activity.app.language;
			buttonHandler = new DialogButtonHandler(this);
			dialog = new AlertDialog.Builder(context).create();
			dialog.setTitle(LocalizedStrings.gpsOff(language));
			dialog.setMessage(LocalizedStrings.activateGpsPrompt(language));
			// Both buttons share one handler; onButtonClicked acts only on the positive button,
			// and the negative one just lets the dialog close.
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, LocalizedStrings.yes(language), buttonHandler);
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, LocalizedStrings.no(language), buttonHandler);
			show();
		}
	}

	public void release() {
		if (dialog != null) {
			// The handler is cut first, so a click delivered after this no longer reaches
			// onButtonClicked and the activity that is about to be cleared.
			buttonHandler.release();
			cleanup();
		}
		activity = null;
	}

	@Override
	public void onButtonClicked(int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.openLocationSettings();
		}
	}
}
