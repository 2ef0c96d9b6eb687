/*
 * Forwards every shared-preference change to a PreferenceViewActivity as a key change; detach
 * drops the stored activity reference.
 */
package preferences;

import android.content.SharedPreferences;

import preference.PreferenceViewActivity;

public class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    private PreferenceViewActivity activity;

    public PreferenceChangeListener(PreferenceViewActivity preferenceViewActivity) {
        activity = preferenceViewActivity;
    }

    public void detach() {
        activity = null;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        activity.onPreferenceKeyChanged(preferences, key);
    }
}
