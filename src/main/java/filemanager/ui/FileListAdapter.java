/*
 * Feeds a ListView with either the visible subfolders of a folder or a single file shown through a
 * header view from the caller. updateIfChanged reloads the folder list only when the canonical
 * path changed, and showSingleFile switches to header mode. Both tell registered observers through
 * ObserverList. While a header view is set, getCount is 1 and getView returns that header for any
 * position. dispose drops the lists, so the adapter can't be used after it.
 */
package filemanager.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import app.res.IconRes;

import file_manager.FileManagerViewActivity;

import filemanager.storage.FileList;
import filemanager.storage.FileStorage;

import java.io.File;

public class FileListAdapter implements ListAdapter
{
    private FileManagerViewActivity activity;
    private LinearLayout headerView;
    private FileList files;
    private ObserverList observers;

    // create the file manager list model
    public FileListAdapter(FileManagerViewActivity activity)
    {
        this.activity = activity;
        files = new FileList();
        observers = new ObserverList();
        headerView = null;
    }

    private static void loadSubdirectories(File path, FileList list)
    {
        // Cleared first, so unmounted storage, a non-directory or an unreadable folder all leave
        // an empty list.
        list.clear();

        //-- list only when external storage is mounted
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            if (path.isDirectory())
            {
                File[] children = path.listFiles();

                //-- listing fails for unreadable directories
                if (children != null)
                {
                    for (File file : children)
                    {
                        // Only visible directories are listed, never plain files, in the order
                        // listFiles returns, which isn't guaranteed to be sorted.
                        if (file.isDirectory() && (!file.isHidden()))
                        {
                            list.add(file);
                        }
                    }
                }
            }
        }
    }

    public void updateIfChanged(File folder, File previousFolder)
    {
        // Every call ends single-file mode; the list is reloaded and observers notified only when
        // the two canonical paths differ.
        headerView = null;
        if (!FileStorage.getCanonicalPath(folder).equals(FileStorage.getCanonicalPath(previousFolder)))
        {
            loadSubdirectories(folder, files);
            observers.notifyObservers();
        }
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return true;
    }

    /**
     * files then holds only the given file, so getItem(0) returns it while the header is shown.
     */
    public void showSingleFile(LinearLayout headerView, File file)
    {
        files.clear();
        this.headerView = headerView;
        files.add(file);
        observers.notifyObservers();
    }

    //-- destroy resources
    public void dispose()
    {
        headerView = null;
        files.clear();
        files = null;
        observers.clear();
        observers = null;
    }

    @Override
    public File getItem(int position)
    {
        // The raw list needs a cast; position must be below files.size().
        return (File) files.get(position);
    }

    @Override
    public int getCount()
    {
        if (headerView != null)
        {
            return 1;
        }
        else
        {
            return files.size();
        }
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are just positions, which is why hasStableIds reports false.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        // In header mode the same header view is returned for every position; otherwise a new row
        // is built each call and convertView isn't reused.
        view = headerView;

        if (view == null)
        {
            Context context = parent.getContext();

            view = FileItemViews.createItemView(context, activity.itemHeight, activity.currentPath,
                    IconRes.folderIconId, getItem(position), "", true);
        }

        return view;
    }

    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isEmpty()
    {
        // Header mode is never empty, even though files holds only the single file.
        if (headerView == null)
        {
            if (files.isEmpty())
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer)
    {
        // No duplicate check; an observer added twice gets two onChanged calls per change.
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        observers.remove(observer);
    }
}
