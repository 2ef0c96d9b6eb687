/*
 * Asks where the cache should live. The positive button tells the preference activity to use
 * internal storage, and the negative one asks for storage permission for public storage. Both
 * buttons go through DialogButtonHandler to onButtonClicked. cleanup releases the handlers and
 * drops the activity, so no click may arrive after it.
 */
package filemanager.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.dialog.BaseDialog;
import app.dialog.DialogButtonHandler;
import app.locale.LocalizedStrings;
import app.locale2.Language;

import preference.PreferenceViewActivity;

public class ConfirmDialog extends BaseDialog
{
    private PreferenceViewActivity preferenceActivity;
    private DialogButtonHandler positiveListener;
    private DialogButtonHandler negativeListener;

    public ConfirmDialog(final Context context, PreferenceViewActivity preferenceActivity, Language language)
    {
        super(context);
        this.preferenceActivity = preferenceActivity;
        dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle(LocalizedStrings.cacheLocation(language));
        dialog.setMessage(LocalizedStrings.storageLocationHelp(language));
        positiveListener = new DialogButtonHandler(this);
        negativeListener = new DialogButtonHandler(this);
        // Each button gets its own handler, and cleanup releases both.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, LocalizedStrings.internal(language), positiveListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, LocalizedStrings.publicLabel(language), negativeListener);
    }

    @Override
    public void cleanup()
    {
        positiveListener.release();
        positiveListener = null;

        negativeListener.release();
        negativeListener = null;

        preferenceActivity = null;

        // Runs after this class drops its own references, so the base cleanup comes last.
        super.cleanup();
    }

    @Override
    public void onButtonClicked(int which)
    {
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            preferenceActivity.useInternalStorage();
        }
        else
        {
            // Every value other than BUTTON_POSITIVE lands here; only the negative button is set
            // besides it.
            preferenceActivity.requestStoragePermission();
        }
    }
}
