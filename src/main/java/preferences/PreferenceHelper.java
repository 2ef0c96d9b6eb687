package preferences;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;

import java.io.File;

import application.MapApplication;
import app.locale2.Language;
import filemanager.storage.FileStorage;
import flags.ToggleState;
import preference.PreferenceViewActivity;

public abstract class PreferenceHelper {

    public static CheckBoxPreference createCheckBox(Context context, String title, String summary, String key, boolean flag) {
        CheckBoxPreference checkBoxPreference = new CheckBoxPreference(context);
        checkBoxPreference.setTitle(title);
        checkBoxPreference.setSummary(summary);
        checkBoxPreference.setKey(key);
        checkBoxPreference.setDefaultValue(flag);
        return checkBoxPreference;
    }

    public static ListPreference createListPreference(Context context, String title, String summary, String key, CharSequence[] entries, CharSequence[] entryValues, String value) {
        ListPreference listPreference = new ListPreference(context);
        listPreference.setTitle(title);
        listPreference.setSummary(summary);
        listPreference.setKey(key);
        listPreference.setEntries(entries);
        listPreference.setEntryValues(entryValues);
        listPreference.setValue(value);
        return listPreference;
    }

    public static Preference createIntentPreference(Context context, String title, String summary, String key, String value, String intentPackage, String intentExtra) {
        Preference linkPreference;
        Intent intent = null;
        if (!intentExtra.equals("")) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(intentPackage);
            intent.setClassName(intentPackage, intentExtra);
        }
        // Without an intent the preference only shows its title and summary.
        linkPreference = new Preference(context);
        linkPreference.setTitle(title);
        linkPreference.setSummary(summary);
        linkPreference.setKey(key);
        linkPreference.setDefaultValue(value);
        if (intent != null) {
            linkPreference.setIntent(intent);
        }
        return linkPreference;
    }

    public static PreferenceCategory createCategory(Context context, String title) {
        PreferenceCategory preferenceCategory = new PreferenceCategory(context);
        preferenceCategory.setTitle(title);
        return preferenceCategory;
    }

    public static boolean isEnabled(SharedPreferences prefs) {
        return prefs.getBoolean("g", false);
    }

    /**
     * commit() writes synchronously, so a read right after this call sees the new value.
     */
    private static void putString(SharedPreferences prefs, String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (editor != null) {
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * The stored code under "i" defaults to the default language's code. A stored code with no
     * match in languages gives fallbackLanguage, not the default language.
     */
    public static Language findSelectedItem(SharedPreferences prefs, MapApplication app) {
        String items = prefs.getString("i", app.defaultLanguage.getCode());
        if (items != null) {
            int size = app.offlineMapStore.size();
            for (int index = 0; index < size; index++) {
                Language item = (Language) app.offlineMapStore.get(index);
                if (items.equals(item.getCode())) {
                    return item;
                }
            }
        }
        return app.fallbackLanguage;
    }

    public static String getStringH(SharedPreferences prefs) {
        return prefs.getString("h", "");
    }

    public static boolean getFlagF(SharedPreferences prefs) {
        return prefs.getBoolean("f", false);
    }

    /**
     * Unset reads as true. Flags a, b, c and j also default to true, while f and g default to
     * false.
     */
    public static boolean getFlagE(SharedPreferences prefs) {
        return prefs.getBoolean("e", true);
    }

    public static String getStoredPath(SharedPreferences pref, File location) {
        return pref.getString("d", FileStorage.getTileCacheDir(location));
    }

    public static boolean getFlagC(SharedPreferences prefs) {
        return prefs.getBoolean("c", true);
    }

    public static boolean getFlagB(SharedPreferences prefs) {
        return prefs.getBoolean("b", true);
    }

    public static boolean getFlagA(SharedPreferences prefs) {
        return prefs.getBoolean("a", true);
    }

    public static boolean getFlagJ(SharedPreferences prefs) {
        return prefs.getBoolean("j", true);
    }

    /**
     * Also true while "d" has never been written, since getCachePath then returns that same
     * directory.
     */
    public static boolean isPathStored(SharedPreferences pref, File location) {
        return getStoredPath(pref, location).equals(FileStorage.getTileCacheDir(location));
    }

    private static void putBoolean(SharedPreferences pref, String key, boolean value) {
        SharedPreferences.Editor editor = pref.edit();
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public static void setFlagG(SharedPreferences pref, boolean value) {
        putBoolean(pref, "g", value);
    }

    /**
     * Stores path as the directory and then reports the "d" change to the activity
     * directly.
     */
    public static void resetSettings(String defaultPath, MapApplication application, Context context, PreferenceViewActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        saveDirectory(prefs, defaultPath, application.appFilesDir, application.tileCache);
        activity.onPreferenceKeyChanged(prefs, "d");
        application.writeCopyrightIfNeeded();
    }

    public static void setStringH(SharedPreferences pref, String value) {
        putString(pref, "h", value);
    }

    /**
     * Writes false explicitly. This differs from an unset "e", which reads as true.
     */
    public static void resetFlags(SharedPreferences pref) {
        setFlagE(pref, false);
        setFlagF(pref, false);
    }

    public static void setFlagF(SharedPreferences pref, boolean flag) {
        putBoolean(pref, "f", flag);
    }

    public static void setFlagE(SharedPreferences prefs, boolean flag) {
        putBoolean(prefs, "e", flag);
    }

    /**
     * The path must be committed first, because isDefaultCachePath reads it back from the preferences.
     */
    public static void saveDirectory(SharedPreferences pref, String newDirectoryName, File originalDirectory, ToggleState cacheDirState) {
        putString(pref, "d", newDirectoryName);
        // Enabled only when the saved path equals the tile cache directory under
        // originalDirectory.
        cacheDirState.enabled = isPathStored(pref, originalDirectory);
    }

    public static void setFlagJ(SharedPreferences pref, boolean value) {
        putBoolean(pref, "j", value);
    }
}
