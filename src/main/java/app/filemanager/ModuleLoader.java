/*
 * Finds a LifecycleModule by its class name through reflection, by calling the class's static
 * no-argument getInstance method. An empty or null name returns null, and so does any failure
 * while looking it up or calling it.
 */
package app.filemanager;

import android.text.TextUtils;
import android.util.Log;

public final class ModuleLoader
{

    public static LifecycleModule loadModule(String className)
    {
        LifecycleModule lifecyclemodule;
        if (TextUtils.isEmpty(className))
        {
            lifecyclemodule = null;
        } else
        {
            try
            {
                // A missing class, a missing or non-static getInstance, an exception from
                // getInstance itself, or a result that is not a LifecycleModule all land in the
                // catch below.
                lifecyclemodule = (LifecycleModule) Class.forName(className).getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
            }
            catch (Exception exception)
            {
                new StringBuilder("FlurryModule ").append(className).append(" is not available:");
                Log.getStackTraceString(exception);
                return null;
            }
        }

        return lifecyclemodule;
    }
}
