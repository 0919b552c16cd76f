/*
 * Process-wide singleton that passes startup and shutdown on to a fixed list of modules, so
 * callers can treat the whole group as one LifecycleModule. The private constructor builds the
 * list once, with two SdkGatedModule entries that each get a class name and the number 10. Both
 * callbacks walk the list in insertion order.
 */
package app.filemanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ModuleRegistry
        implements LifecycleModule
{

    private static ModuleRegistry instance;
    private final List modules;

    /**
     * Synchronized so that concurrent first calls still create only one registry.
     */
    public static synchronized ModuleRegistry getInstance()
    {
        if (instance == null)
        {
            instance = new ModuleRegistry();
        }
        return instance;
    }

    private ModuleRegistry()
    {
        ArrayList arraylist = new ArrayList();
        arraylist.add(new SdkGatedModule("com.flurry.android.impl.appcloud.AppCloudModule", 10));
        arraylist.add(new SdkGatedModule("com.flurry.android.impl.ads.FlurryAdModule", 10));
        // No other reference to the ArrayList is kept, so this read-only wrapper means both
        // callbacks always see the same two entries.
        modules = Collections.unmodifiableList(arraylist);
    }

    @Override
    public final void onStartup(Context context)
    {
        LifecycleModule lifecyclemodule;
        // The update clause runs onStartup after each next(), so modules start in list order; an
        // exception from one module skips the rest.
        for (Iterator iterator = modules.iterator(); iterator.hasNext(); lifecyclemodule.onStartup(context))
        {
            lifecyclemodule = (LifecycleModule) iterator.next();
        }

    }

    @Override
    public final void onShutdown(Context context)
    {
        LifecycleModule lifecyclemodule;
        // Shutdown walks the modules in the same order as startup, not in reverse.
        for (Iterator iterator = modules.iterator(); iterator.hasNext(); lifecyclemodule.onShutdown(context))
        {
            lifecyclemodule = (LifecycleModule) iterator.next();
        }

    }
}
