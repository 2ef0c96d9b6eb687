/*
 * Keeps the browsing position in app.fileBrowserState, so the folder and row survive across
 * visits. onCreate restores them, openItem and onBackPressed move through folders, showItemOptions
 * switches the list to one offered folder with a choose button, and onClick saves that folder as
 * the cache path and finishes. The field offered acts as the mode switch: while it is set, a tap
 * and Back act on the offered folder instead of the list.
 */
package file_manager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;

import app.locale.LocalizedStrings;
import app.res.IconRes;
import app.tileview.LayoutSizes;
import app.tileview.ThemeMetrics;
import application.MapApplication;
import filemanager.storage.FileStorage;
import filemanager.ui.FileItemViews;
import filemanager.ui.FileListAdapter;
import filemanager.ui.ItemClickHandler;
import filemanager.ui.ItemLongClickHandler;
import preferences.PreferenceHelper;

/**
 * The folder browser for the cache location below API 21: a tap opens a folder, a long press
 * offers it, and the folder chosen becomes the cache location.
 */
public class FileManagerViewActivity extends Activity implements View.OnClickListener
{
    /**
     * Row height read from the theme in onCreate; showItemOptions builds its row with it.
     */
    public int itemHeight;
    /** The canonical path of the current cache folder, highlighted in the list. */
    public String currentPath;

    private MapApplication app;
    private ListView listView;
    private FileListAdapter adapter;
    private ItemClickHandler clickHandler;
    private ItemLongClickHandler longClickHandler;
    /**
     * The folder shown alone after a long press; it is null while the normal list is shown.
     */
    private File offered;

    /**
     * Starts the browser at storage when it has no folder yet or its folder is gone.
     */
    public static void ensureBrowserFolder(MapApplication app, File storage)
    {
        if (app.fileBrowserState.file == null || !app.fileBrowserState.file.isDirectory())
        {
            app.fileBrowserState.file = storage;
            app.fileBrowserState.position = 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        app = (MapApplication) getApplication();
        // This must run before the adapter reads fileBrowserState.file below.
        ensureBrowserFolder(app, FileStorage.getExternalStorage());
        itemHeight = new ThemeMetrics(getTheme(), getResources().getDisplayMetrics()).getListItemHeight();
        // The stored cache path is made canonical, which is the same form onClick saves.
        currentPath = FileStorage.getCanonicalPath(new File(
                PreferenceHelper.getCachePath(app.sharedPreferences, app.appFilesDir)));
        listView = new ListView(this);
        adapter = new FileListAdapter(this);
        listView.setAdapter(adapter);
        clickHandler = new ItemClickHandler(this, listView);
        longClickHandler = new ItemLongClickHandler(this, listView);
        listView.setOnItemClickListener(clickHandler);
        listView.setOnItemLongClickListener(longClickHandler);
        setContentView(listView);
        adapter.updateIfChanged(app.fileBrowserState.file, new File(""));
        // Restores the row last shown in this folder.
        listView.setSelection(app.fileBrowserState.position);
    }

    /**
     * Opens the folder at position, at the top of its list; with a folder offered, a tap on it
     * opens the offered folder.
     */
    public void openItem(ListView list, int position)
    {
        File folder = offered != null ? offered : adapter.getItem(position);
        // The old folder is kept so updateIfChanged can compare it with the new one.
        File shown = app.fileBrowserState.file;
        offered = null;
        app.fileBrowserState.file = folder;
        app.fileBrowserState.position = 0;
        adapter.updateIfChanged(folder, shown);
    }

    /**
     * Offers the folder at position alone, with a button that makes it the cache location.
     */
    public void showItemOptions(ListView list, int position)
    {
        // A second long press while one folder is offered is ignored.
        if (offered != null) return;
        offered = adapter.getItem(position);
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        header.addView(FileItemViews.createItemView(this, itemHeight, currentPath,
                IconRes.folderIconId, offered, "", true));
        Button choose = new Button(this);
        // The choose button reuses the localized "yes" text, and its click goes to onClick.
        choose.setText(LocalizedStrings.yes(app.language));
        choose.setOnClickListener(this);
        header.addView(choose, new LinearLayout.LayoutParams(LayoutSizes.fillParent(), LayoutSizes.wrapContent()));
        adapter.showSingleFile(header, offered);
    }

    /**
     * With a folder offered, goes back to the list it was offered from; else opens the parent
     * folder, at the row of the folder left. At the storage root, leaves the browser.
     */
    @Override
    public void onBackPressed()
    {
        File shown = app.fileBrowserState.file;
        File left = offered;
        if (left == null)
        {
            String root = FileStorage.getCanonicalPath(FileStorage.getExternalStorage());
            // Both sides are canonical, so another spelling of the storage root, or a link to it,
            // still ends the browser there; a folder with no parent ends it too.
            if (shown.getParentFile() == null || FileStorage.getCanonicalPath(shown).equals(root))
            {
                super.onBackPressed();
                return;
            }
            left = shown;
            app.fileBrowserState.file = shown.getParentFile();
        }
        offered = null;
        adapter.updateIfChanged(app.fileBrowserState.file, new File(""));
        app.fileBrowserState.position = 0;
        // Example: going from R/a/b back to R/a selects the row whose File equals R/a/b, and with
        // no match the row stays 0. File.equals compares paths, so the item must carry the same
        // path form.
        for (int i = 0; i < adapter.getCount(); i++)
        {
            if (adapter.getItem(i).equals(left))
            {
                app.fileBrowserState.position = i;
            }
        }
        listView.setSelection(app.fileBrowserState.position);
    }

    @Override
    public void onClick(View view)
    {
        // offered is always set when this runs, since the choose button is made only in
        // showItemOptions, right after offered is assigned.
        PreferenceHelper.changeCachePath(FileStorage.getCanonicalPath(offered), app, getApplicationContext(),
                app.preferenceView);
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Listeners are detached before the handlers are released, so no click reaches a released
        // handler.
        listView.setOnItemClickListener(null);
        listView.setOnItemLongClickListener(null);
        clickHandler.release();
        longClickHandler.release();
        adapter.dispose();
        app = null;
    }
}
