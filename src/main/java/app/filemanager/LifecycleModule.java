/*
 * Contract for components that are handed an Android Context when they start up and when they shut
 * down.
 */
package app.filemanager;

import android.content.Context;

public interface LifecycleModule
{

    void onShutdown(Context context);

    void onStartup(Context context);
}
