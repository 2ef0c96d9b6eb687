/*
 * Builds and shows an alert at construction, with one listener serving both the positive and the
 * negative button. Float touch coordinates are rounded to whole pixels for that listener, so 10.5
 * becomes 11. close releases the listener, dismisses the dialog and nulls both fields, so it must
 * run at most once.
 */
package poi;

import android.app.AlertDialog;
import android.content.Context;

import app.locale.LocalizedStrings;
import app.locale2.Language;
import app.map.MapController;

public class ConfirmDialog {
    private AlertDialog dialog;
    private ConfirmClickListener listener;

    public ConfirmDialog(Context context, MapController callback, float x, float y, Language language) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialog = builder.create();
        dialog.setTitle(LocalizedStrings.tooManyPossibilitiesTitle(language));
        dialog.setMessage(LocalizedStrings.tooManyPointsMessage(language));
        listener = new ConfirmClickListener(this, callback, Math.round(x), Math.round(y));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, LocalizedStrings.okZoom(language), listener);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, LocalizedStrings.cancel(language), listener);
        dialog.show();
    }

    public void close() {
        listener.release();
        listener = null;
        dialog.dismiss();
        dialog = null;
    }
}
