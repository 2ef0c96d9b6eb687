/*
 * Builds a settings screen in code for language, tile loading, the map cache and package
 * downloads, and writes each choice to the application's shared preferences under one-letter keys.
 * onCreate builds the screen, onResume registers the change listener that calls
 * onPreferenceKeyChanged, and onPause unregisters it, so changes are only acted on while the
 * screen is in front. Most changes nudge the application's data store and then restart the
 * activity, so the screen is rebuilt from the new stored state. Choosing a cache folder on API 21
 * and later runs through a confirm dialog, an optional runtime permission request (code 2) and the
 * system folder picker (code 1) before the new path is stored.
 */
package preference;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.Window;

import application.MapApplication;

import app.locale.LocalizedStrings;

import app.locale2.Language;

import file_manager.FileManagerViewActivity;

import filemanager.storage.FileStorage;

import filemanager.ui.ConfirmDialog;

import java.io.File;
import java.util.Iterator;

import permission.PermissionUtil;

import preferences.PreferenceChangeListener;
import preferences.PreferenceClickListener;
import preferences.PreferenceHelper;

public class PreferenceViewActivity extends PreferenceActivity {
    /**
     * Assigned in onCreate and set to null in onDestroy, so the methods here must only run between
     * those two callbacks.
     */
    public MapApplication app;
    private PreferenceChangeListener preferenceListener;
    private PreferenceClickListener clickListener;
    /**
     * Stays null when there are fewer than two languages, because no language chooser is added
     * then.
     */
    private ListPreference listPreference;
    private Preference pathPreference;
    private CheckBoxPreference updatesCheckBox;
    private CheckBoxPreference packageMobileCheckBox;
    private CheckBoxPreference packageWifiCheckBox;
    private ConfirmDialog storageDialog;

    /**
     * Adds the language chooser only when more than one language exists. Names and codes are
     * filled in the same iteration order, so index n of both arrays describes the same language;
     * with three languages both arrays have length 3.
     */
    private void addListPreference(PreferenceScreen preferenceScreen) {
        int languageCount = app.languages.size();
        if (languageCount > 1) {
            String[] languageNames = new String[languageCount];
            String[] languageCodes = new String[languageCount];
            Iterator iterator = app.languages.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Language language = (Language) iterator.next();
                languageNames[index] = language.getDisplayName();
                languageCodes[index] = language.getCode();
                index++;
            }

            // Stored under key "i" with the default language's code as the fallback value, while
            // the summary shows the currently selected language's display name.
            listPreference = PreferenceHelper.createListPreference(
                this,
                LocalizedStrings.language(app.language),
                PreferenceHelper.getSelectedLanguage(app.sharedPreferences, app).getDisplayName(),
                "i",
                languageNames,
                languageCodes,
                app.defaultLanguage.getCode());
            preferenceScreen.addPreference(listPreference);
        } else {
            listPreference = null;
        }
    }

    /**
     * Below API 21 the preference is given this app's package name and the file manager activity's
     * class name, and this activity is registered in app.preferenceView. From API 21 on, both
     * names stay empty and clicks go through clickListener instead.
     */
    private void addPathPreference(PreferenceCategory tileCategory) {
        String packageName = "";
        String activityName = "";

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            packageName = getApplicationContext().getPackageName();
            app.preferenceView = this;
            activityName = "file_manager.FileManagerViewActivity";
        }

        pathPreference = PreferenceHelper.createIntentPreference(
            this,
            LocalizedStrings.cacheLocation(app.language),
            PreferenceHelper.getCachePath(app.sharedPreferences, app.appFilesDir),
            "d", FileStorage.getTileCacheDir(app.appFilesDir),
            packageName,
            activityName);
        tileCategory.addPreference(pathPreference);

        // The click listener is attached only where onPreferenceClick also acts, so the two API
        // checks must stay in step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pathPreference.setOnPreferenceClickListener(clickListener);
        }
    }

    /**
     * Each category is added to the screen before any preference is added to it, because a
     * platform preference group attaches its children through the preference manager it is already
     * attached to.
     */
    private void buildPreferenceScreen() {
        PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(this);

        addListPreference(preferenceScreen);

        PreferenceGroup tileCategory = PreferenceHelper.createCategory(this, LocalizedStrings.loadTilesLabel(app.language));
        preferenceScreen.addPreference(tileCategory);
        tileCategory.addPreference(PreferenceHelper.createCheckBox(this, LocalizedStrings.useWifi(app.language), LocalizedStrings.loadTilesWifiHint(app.language), "a", true));
        tileCategory.addPreference(PreferenceHelper.createCheckBox(this, LocalizedStrings.useMobileRadio(app.language), LocalizedStrings.loadTilesMobileHint(app.language), "b", true));

        PreferenceCategory storageCategory = PreferenceHelper.createCategory(this, LocalizedStrings.mapCache(app.language));
        preferenceScreen.addPreference(storageCategory);
        storageCategory.addPreference(PreferenceHelper.createCheckBox(this, LocalizedStrings.enableCache(app.language), LocalizedStrings.reducesDownloadHint(app.language), "c", true));

        addPathPreference(storageCategory);

        // The update and package checkboxes are kept in fields so that updateCheckBoxes can enable
        // or disable them later; the package Wi-Fi box defaults to on and the mobile box to off.
        updatesCheckBox = PreferenceHelper.createCheckBox(this, LocalizedStrings.downloadUpdates(app.language), "", "j", true);
        storageCategory.addPreference(updatesCheckBox);

        PreferenceGroup packageCategory = PreferenceHelper.createCategory(this, LocalizedStrings.loadPackageLabel(app.language, app.packageSize));
        preferenceScreen.addPreference(packageCategory);

        packageWifiCheckBox = PreferenceHelper.createCheckBox(this, LocalizedStrings.useWifi(app.language), "", "e", true);
        packageCategory.addPreference(packageWifiCheckBox);

        packageMobileCheckBox = PreferenceHelper.createCheckBox(this, LocalizedStrings.useMobileRadio(app.language), "", "f", false);
        packageCategory.addPreference(packageMobileCheckBox);

        setPreferenceScreen(preferenceScreen);
        // This has to come after the three checkbox fields are assigned, since updateCheckBoxes
        // uses all of them.
        updateCheckBoxes();
    }

    /**
     * Disables the box and, when asked, clears its tick; the stored value is left for the caller
     * to update.
     */
    private void disableCheckBox(CheckBoxPreference checkBox, boolean clearChecked, String summary) {
        checkBox.setEnabled(false);
        if (clearChecked) {
            checkBox.setChecked(false);
        }
        checkBox.setSummary(summary);
    }

    private void enableCheckBox(CheckBoxPreference checkBox, String summary) {
        checkBox.setEnabled(true);
        checkBox.setSummary(summary);
    }

    /**
     * Stops the data store every time, then starts it again only if the cache is on and the
     * updater allows downloading over the stored package networks. For example, with the cache on,
     * Wi-Fi on and mobile off, it restarts only when canDownload(true, false) is true.
     */
    private void applyStorageSettings() {
        app.dataStore.stop();

        boolean cacheEnabled = PreferenceHelper.isCacheEnabled(app.sharedPreferences);
        boolean wifiAllowed = PreferenceHelper.loadPackageOverWifi(app.sharedPreferences);
        boolean mobileAllowed = PreferenceHelper.loadPackageOverMobile(app.sharedPreferences);

        if (app.updater.canDownload(wifiAllowed, mobileAllowed) && cacheEnabled) {
            app.dataStore.start();
        }
    }

    /**
     * Opens the system folder picker with request code 1, which onActivityResult matches. A
     * SecurityException is only printed, and no picker is shown.
     */
    private void openDocumentTree() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 1);
            } catch (SecurityException securityException) {
                securityException.printStackTrace();
            }
        }
    }

    /**
     * With the cache off, all three dependent boxes are unticked, disabled and given the
     * cache-required hint, and keys j, e and f are stored as false. Those writes reach
     * onPreferenceKeyChanged while the listener is registered, and the e and f branch returns
     * without a restart because the cache is off.
     */
    private void updateCheckBoxes() {
        if (PreferenceHelper.isCacheEnabled(app.sharedPreferences)) {
            enableCheckBox(updatesCheckBox, LocalizedStrings.downloadUpdatesHint(app.language));
            enableCheckBox(packageWifiCheckBox, LocalizedStrings.loadPackageWifiHint(app.language));
            enableCheckBox(packageMobileCheckBox, LocalizedStrings.loadPackageMobileHint(app.language));
        } else {
            String hint = LocalizedStrings.cacheRequiredHint(app.language);
            disableCheckBox(updatesCheckBox, true, hint);

            SharedPreferences sharedPreferences = app.sharedPreferences;
            PreferenceHelper.setTileUpdateEnabled(sharedPreferences, false);

            disableCheckBox(packageWifiCheckBox, true, hint);
            PreferenceHelper.setLoadPackageOverWifi(sharedPreferences, false);

            disableCheckBox(packageMobileCheckBox, true, hint);
            PreferenceHelper.setLoadPackageOverMobile(sharedPreferences, false);
        }
    }

    /**
     * The default tile folder is shown as the localized internal-storage label. Any other path has
     * each encoded slash (%2F) and colon (%3A) replaced by the file separator, so "a%3Ab%2Fc"
     * displays as "a/b/c" on a system whose separator is "/".
     */
    private void updatePathSummary() {
        String tilePath = PreferenceHelper.getCachePath(app.sharedPreferences, app.appFilesDir);
        String summary = tilePath.equals(FileStorage.getTileCacheDir(app.appFilesDir))
            ? LocalizedStrings.internalStorage(app.language)
            : tilePath.replaceAll("(%2F)|(%3A)", File.separator);
        pathPreference.setSummary(summary);
    }

    /**
     * On API 21 and 22 the picker opens at once. On API 23 and later it opens directly only if
     * write permission is already granted; otherwise a request with code 2 is sent and the picker
     * opens from onRequestPermissionsResult. Below API 21 nothing happens.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openDocumentTree();
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        }
    }

    public void onPreferenceClick(Preference preference) {
        if (preference == pathPreference && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            storageDialog.show();
        }
    }

    /**
     * Keys not listed here are ignored. The listed ones end in a restart so the screen is rebuilt
     * from the new state. For e and f, the restart happens only when both are now off and the cache
     * is on; with the cache off they were cleared by the c branch, which restarts itself.
     */
    public void onPreferenceKeyChanged(SharedPreferences sharedPreferences, String key) {
        // Turning the cache on or off first resyncs the dependent boxes and stored flags, and then
        // restarts.
        if (key.equals("c")) {
            updateCheckBoxes();
            app.dataStore.onPackageSettingsChanged();
        } else if (key.equals("d")) {
            // A new cache path takes effect by stopping and possibly restarting the data store.
            applyStorageSettings();
        } else if (key.equals("a") || key.equals("b")) {
            app.dataStore.onTileSettingsChanged();
        } else if (key.equals("e") || key.equals("f")) {
            app.dataStore.onPackageSettingsChanged();
            boolean wifiAllowed = PreferenceHelper.loadPackageOverWifi(sharedPreferences);
            boolean mobileAllowed = PreferenceHelper.loadPackageOverMobile(sharedPreferences);
            if (wifiAllowed || mobileAllowed || !PreferenceHelper.isCacheEnabled(sharedPreferences)) {
                return;
            }
        } else if (key.equals("i")) {
            // The application language is updated before the restart, so the rebuilt screen uses
            // the new language's strings.
            app.language = PreferenceHelper.getSelectedLanguage(app.sharedPreferences, app);
        } else {
            return;
        }
        restartActivity();
    }

    /**
     * The finished instance is destroyed later, and its onDestroy clears the shared application
     * fields it still owns. The new instance started from the same intent rebuilds everything in
     * onCreate.
     */
    public void restartActivity() {
        finish();
        startActivity(getIntent());
    }

    /**
     * Resets the cache path to the canonical form of the default tile folder and refreshes the
     * summary shown under the path preference.
     */
    public void useInternalStorage() {
        String defaultPath = FileStorage.getTileCacheDir(app.appFilesDir);
        PreferenceHelper.changeCachePath(FileStorage.getCanonicalPath(new File(defaultPath)), app, getApplicationContext(), this);
        updatePathSummary();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1, the code used by openDocumentTree, is
        // handled; a cancelled picker changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && resultCode == RESULT_OK && requestCode == 1) {
            Uri uri = data.getData();
            // both read and write URI permissions are required
            int flags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (flags == (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION)) {
                // Takes the granted access as persistable, so the chosen folder stays usable after
                // the app restarts.
                getContentResolver().takePersistableUriPermission(uri, flags);
                PreferenceHelper.changeCachePath(uri.toString(), app, getApplicationContext(), this);
                updatePathSummary();
            } else {
                // The picker's result lacked read or write access, so the path is left unchanged
                // and the user is told.
                app.dataStore.messages.showMessage(LocalizedStrings.notSaveableHere(app.language), true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this call stays ahead
        // of building the screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        app = (MapApplication) getApplication();
        // Both listeners and the dialog are created before buildPreferenceScreen, because
        // addPathPreference attaches clickListener to the path preference.
        preferenceListener = new PreferenceChangeListener(this);
        clickListener = new PreferenceClickListener(this);
        storageDialog = new ConfirmDialog(this, this, app.language);
        buildPreferenceScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each helper is cleaned up or detached before its reference is dropped.
        storageDialog.cleanup();
        storageDialog = null;

        clickListener.detach();
        clickListener = null;

        preferenceListener.detach();
        preferenceListener = null;

        listPreference = null;
        pathPreference = null;
        packageMobileCheckBox = null;
        packageWifiCheckBox = null;

        // After restartActivity, a new instance may already have registered itself below API 21,
        // so the reference is cleared only if it still points at this instance.
        if (app.preferenceView == this) {
            app.preferenceView = null;
        }
        app = null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = app.sharedPreferences;
        if (sharedPreferences != null) {
            // Unregisters the listener that onResume registered, so preference writes made while
            // paused do not trigger restarts.
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.onRequestPermissionsResult(requestCode, permissions, results);
            // Using the shorter length avoids reading past the end of either array if their sizes
            // differ.
            int count = Math.min(permissions.length, results.length);
            if (requestCode == 2) {
                for (int index = 0; index < count; index++) {
                    // The picker opens only for the write permission.
                    if (results[index] == PackageManager.PERMISSION_GRANTED && permissions[index].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openDocumentTree();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = app.sharedPreferences;
        if (sharedPreferences != null) {
            sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        }

        // The stored path is read again every time the screen comes back to the front, so a path
        // changed while another activity was in front is shown.
        updatePathSummary();
        FileManagerViewActivity.ensureBrowserFolder(app, FileStorage.getExternalStorage());
    }
}
