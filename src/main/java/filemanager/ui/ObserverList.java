/*
 * Raw list of DataSetObserver objects; notifyObservers calls onChanged on each one in the order
 * they were added.
 */
package filemanager.ui;

import android.database.DataSetObserver;

import java.util.LinkedList;

public class ObserverList extends LinkedList
{
    public void notifyObservers()
    {
        int size = this.size();
        for (int i = 0; i < size; i++)
        {
            ((DataSetObserver) this.get(i)).onChanged();
        }
    }
}
