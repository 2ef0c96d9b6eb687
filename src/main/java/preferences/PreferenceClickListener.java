/*
 * Forwards preference clicks to a PreferenceViewActivity and returns true, marking each click as
 * handled; detach clears the stored activity.
 */
package preferences;

import android.preference.Preference;

import preference.PreferenceViewActivity;

public class PreferenceClickListener implements Preference.OnPreferenceClickListener {

    PreferenceViewActivity activity;

    public PreferenceClickListener(PreferenceViewActivity activity) {
        this.activity = activity;
    }

    public void detach() {
        this.activity = null;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.onPreferenceClick(preference);
        return true;
    }
}
