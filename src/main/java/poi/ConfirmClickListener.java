/*
 * Serves both buttons of the zoom confirmation dialog. Only the positive button calls panOrZoom
 * with +1 at the stored pixel point. Either button then closes the owning dialog, which releases
 * this listener's references.
 */
package poi;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.map.MapController;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    private ConfirmDialog owner;
    private MapController callback;
    private int x;
    private int y;

    public ConfirmClickListener(ConfirmDialog owner, MapController callback, int x, int y) {
        this.owner = owner;
        this.callback = callback;
        this.x = x;
        this.y = y;
    }

    public void release() {
        owner = null;
        callback = null;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        if (which == AlertDialog.BUTTON_POSITIVE) {
            callback.panOrZoom(+1, x, y, false);
        }
        owner.close();
    }
}
