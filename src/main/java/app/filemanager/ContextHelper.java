package app.filemanager;

import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * A helper class for accessing methods in {@link android.content.Context}.
 */
class ContextHelper {

    /**
     * Compatibility shim for {@link android.content.Context#startActivities}.
     */
    static void startActivitiesCompat(Context context, Intent[] intents) {
        // Calls the platform method directly; it exists from API level 11.
        context.startActivities(intents);
    }

    /**
     * Returns the app's OBB directory; needs API level 9 or later.
     */
    public static File getObbDirectory(Context context) {
        return context.getObbDir();
    }

}
