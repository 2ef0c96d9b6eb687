/*
 * Reports whether the activity holds a named permission; Activity.checkSelfPermission needs API 23
 * or later.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;

public abstract class PermissionUtil {

    public static final boolean hasPermission(Activity activity, String name) {
        return (activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED);
    }
}
