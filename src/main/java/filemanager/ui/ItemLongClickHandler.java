/*
 * Forwards a long-pressed row to the activity's showItemOptions with the list and position.
 * release drops both references and must come after the last long press.
 */
package filemanager.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import file_manager.FileManagerViewActivity;

public class ItemLongClickHandler implements OnItemLongClickListener
{
    private FileManagerViewActivity activity;
    private ListView listView;

    public ItemLongClickHandler(FileManagerViewActivity activity, ListView listView)
    {
        this.activity = activity;
        this.listView = listView;
    }

    public void release()
    {
        listView = null;
        activity = null;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        activity.showItemOptions(listView, position);
        // Returning true marks the long press as handled, so the list doesn't also fire a plain
        // item click for it.
        return true;
    }
}
