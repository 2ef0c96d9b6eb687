/*
 * Builds preference widgets and reads and writes the app's settings, each stored under a
 * one-letter key in SharedPreferences. Getters supply their own default when a key is absent: tile
 * loading over wifi and mobile, caching and tile updates default on, and package loading defaults
 * on over wifi and off over mobile. Writes go through putString and putBoolean, which commit
 * synchronously. Changing the cache directory also updates a ToggleState that records whether the
 * default directory is in use, and notifies the preference activity.
 */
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

    public static CheckBoxPreference createCheckBox(Context context, String title, String summary, String key, boolean defaultValue) {
        CheckBoxPreference checkBoxPreference = new CheckBoxPreference(context);
        checkBoxPreference.setTitle(title);
        checkBoxPreference.setSummary(summary);
        checkBoxPreference.setKey(key);
        checkBoxPreference.setDefaultValue(defaultValue);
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

    /**
     * An empty intentClass gives a plain preference with no intent. Otherwise a click launches the
     * named class in intentPackage through an explicit VIEW intent. intentClass must not be null.
     */
    public static Preference createIntentPreference(Context context, String title, String summary, String key, String value, String intentPackage, String intentClass) {
        Preference linkPreference;
        Intent intent = null;
        if (!intentClass.equals("")) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(intentPackage);
            intent.setClassName(intentPackage, intentClass);
        }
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

    public static boolean isUnpackPending(SharedPreferences prefs) {
        // Stays false until setUnpackPending writes "g".
        return prefs.getBoolean("g", false);
    }

    private static void putString(SharedPreferences prefs, String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        // commit writes synchronously; if no editor is returned, the write is skipped without
        // notice.
        if (editor != null) {
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * The stored code under "i" defaults to the default language's code. A stored code with no
     * match in languages gives fallbackLanguage, not the default language.
     */
    public static Language getSelectedLanguage(SharedPreferences prefs, MapApplication app) {
        String code = prefs.getString("i", app.defaultLanguage.getCode());
        // A null code skips the search and gives fallbackLanguage.
        if (code != null) {
            int size = app.languages.size();
            // The search is linear in list order, so if two languages share a code, the earlier
            // one wins.
            for (int index = 0; index < size; index++) {
                Language language = (Language) app.languages.get(index);
                if (code.equals(language.getCode())) {
                    return language;
                }
            }
        }
        return app.fallbackLanguage;
    }

    public static String getLastUnpackedEntry(SharedPreferences prefs) {
        return prefs.getString("h", "");
    }

    public static boolean loadPackageOverMobile(SharedPreferences prefs) {
        return prefs.getBoolean("f", false);
    }

    public static boolean loadPackageOverWifi(SharedPreferences prefs) {
        return prefs.getBoolean("e", true);
    }

    public static String getCachePath(SharedPreferences pref, File location) {
        // While "d" has never been written, the default tile cache directory under location is
        // returned.
        return pref.getString("d", FileStorage.getTileCacheDir(location));
    }

    public static boolean isCacheEnabled(SharedPreferences prefs) {
        return prefs.getBoolean("c", true);
    }

    public static boolean loadTilesOverMobile(SharedPreferences prefs) {
        return prefs.getBoolean("b", true);
    }

    public static boolean loadTilesOverWifi(SharedPreferences prefs) {
        return prefs.getBoolean("a", true);
    }

    public static boolean isTileUpdateEnabled(SharedPreferences prefs) {
        return prefs.getBoolean("j", true);
    }

    /**
     * Also true while "d" has never been written, since getCachePath then returns that same
     * directory.
     */
    public static boolean isDefaultCachePath(SharedPreferences pref, File location) {
        return getCachePath(pref, location).equals(FileStorage.getTileCacheDir(location));
    }

    private static void putBoolean(SharedPreferences pref, String key, boolean value) {
        SharedPreferences.Editor editor = pref.edit();
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public static void setUnpackPending(SharedPreferences pref, boolean value) {
        putBoolean(pref, "g", value);
    }

    /**
     * Stores path as the directory and then reports the "d" change to the activity
     * directly.
     */
    public static void changeCachePath(String path, MapApplication application, Context context, PreferenceViewActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // saveDirectory commits "d" before the activity is notified, so onPreferenceKeyChanged
        // reads the new path.
        saveDirectory(prefs, path, application.appFilesDir, application.internalCache);
        activity.onPreferenceKeyChanged(prefs, "d");
        // Runs only after the new path has been committed.
        application.writeCopyrightIfNeeded();
    }

    public static void setLastUnpackedEntry(SharedPreferences pref, String value) {
        putString(pref, "h", value);
    }

    public static void disablePackageDownload(SharedPreferences pref) {
        // Each flag is written and committed separately.
        setLoadPackageOverWifi(pref, false);
        setLoadPackageOverMobile(pref, false);
    }

    public static void setLoadPackageOverMobile(SharedPreferences pref, boolean flag) {
        putBoolean(pref, "f", flag);
    }

    public static void setLoadPackageOverWifi(SharedPreferences prefs, boolean flag) {
        putBoolean(prefs, "e", flag);
    }

    /**
     * The path must be committed first, because isDefaultCachePath reads it back from the preferences.
     */
    public static void saveDirectory(SharedPreferences pref, String newDirectoryName, File originalDirectory, ToggleState cacheDirState) {
        putString(pref, "d", newDirectoryName);
        // Example: with originalDirectory L, a newDirectoryName equal to
        // FileStorage.getTileCacheDir(L) sets enabled to true, and any other name sets it to
        // false.
        cacheDirState.enabled = isDefaultCachePath(pref, originalDirectory);
    }

    public static void setTileUpdateEnabled(SharedPreferences pref, boolean value) {
        putBoolean(pref, "j", value);
    }
}
