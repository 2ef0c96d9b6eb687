/*
 * Forwards a tapped row to the activity's openItem along with the list view and the position.
 * release drops both references, so it must come after the last click.
 */
package filemanager.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import file_manager.FileManagerViewActivity;

public class ItemClickHandler implements OnItemClickListener
{
    private FileManagerViewActivity activity;
    private ListView listView;

    public ItemClickHandler(FileManagerViewActivity activity, ListView listView)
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
    public void onItemClick(AdapterView parent, View v, int position, long id)
    {
        activity.openItem(listView, position);
    }
}
