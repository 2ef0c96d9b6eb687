/*
 * Gives a dialog one OnClickListener that passes each button's which code to the owner's
 * onButtonClicked until release; clicks delivered after release are dropped, so the owner can be
 * let go first.
 */
package app.dialog;

import android.content.DialogInterface;

/**
 * Forwards a dialog button click to its BaseDialog.
 */
public class DialogButtonHandler implements DialogInterface.OnClickListener {
	private BaseDialog owner;

	public DialogButtonHandler(BaseDialog owner) {
		this.owner = owner;
	}

	public void release() {
		owner = null;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner != null) owner.onButtonClicked(which);
	}
}
