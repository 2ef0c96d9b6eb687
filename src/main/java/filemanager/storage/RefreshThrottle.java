/*
 * Counts failed cache touches across threads and, at the fifth failure, turns tile updates off in
 * preferences and shows a localized message, with a one-permit semaphore serializing the count.
 */
package filemanager.storage;

import application.MapApplication;

import app.locale.LocalizedStrings;

import app.util.ThreadUtil;

import preferences.PreferenceHelper;

import java.util.concurrent.Semaphore;

public class RefreshThrottle
{
    //-- variables
    private MapApplication app;
    private Semaphore lock;
    private int failureCount;

    public RefreshThrottle(MapApplication app)
    {
        this.app = app;
        lock = new Semaphore(1);
        failureCount = 0;
    }

    //-- on the 5th failure turn the setting off and show a status message
    public void countFailedTouch()
    {
        try
        {
            // A call that can't take the lock within 1000 ms is dropped without counting.
            if (ThreadUtil.tryAcquire(lock, 1000L))
            {
                failureCount++;
                // Testing for equality runs the action once; later failures keep counting without
                // repeating it.
                if (failureCount == 5)
                {
                    try
                    {
                        PreferenceHelper.setTileUpdateEnabled(app.sharedPreferences,false);
                        app.dataStore.messages.showMessage(LocalizedStrings.updatesUnavailable(app.language), true);
                    }
                    catch (NullPointerException e)
                    {
                        e.printStackTrace();
                    }
                }
                lock.release();
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }
}
