/*
 * Base for dialogs: a subclass builds dialog, then show and cleanup act on it, and the dialog's
 * button clicks arrive at onButtonClicked.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * An alert dialog whose buttons report to onButtonClicked.
 */
public abstract class BaseDialog {
	protected AlertDialog dialog;

	public BaseDialog(Context context) {
	}

	public void show() {
		dialog.show();
	}

	public void cleanup() {
		dialog.dismiss();
		dialog = null;
	}

	public abstract void onButtonClicked(int which);
}
