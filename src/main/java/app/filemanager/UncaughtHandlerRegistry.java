/*
 * Singleton that, when first created, makes itself the thread default uncaught-exception handler.
 * Each uncaught exception then goes to every handler stored as a key of a weak map, and after that
 * to whichever default handler was installed before. getInstance must be called once before the
 * chain is in place. Weak keys let a handler that nothing else references drop out of the set.
 */
package app.filemanager;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class UncaughtHandlerRegistry
{

    private static UncaughtHandlerRegistry instance;
    /**
     * Only the keys are read; a handler stays listed only while something else still refers to it.
     */
    final WeakHashMap handlers = new WeakHashMap();
    final UncaughtExceptionHandler defaultHandler;

    public static synchronized UncaughtHandlerRegistry getInstance()
    {
        if (instance == null)
        {
            instance = new UncaughtHandlerRegistry();
        }
        return instance;
    }

    /**
     * keySet is a live view, not a copy, so the lock covers only fetching the view and not the
     * later iteration over it.
     */
    final Set getHandlers()
    {
        Set set;
        synchronized (handlers)
        {
            set = handlers.keySet();
        }
        return set;
    }

    private UncaughtHandlerRegistry()
    {
        // Saved before the replacement is installed so that the earlier handler still runs last in
        // the chain.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new ChainedExceptionHandler());
    }

    final class ChainedExceptionHandler
            implements UncaughtExceptionHandler
    {

        private UncaughtHandlerRegistry owner;

        @Override
        public final void uncaughtException(Thread thread, Throwable throwable)
        {
            // Handlers run in the weak map's order, which is not defined.
            for (Iterator iterator = owner.getHandlers().iterator(); iterator.hasNext();)
            {
                UncaughtExceptionHandler handler = (UncaughtExceptionHandler) iterator.next();
                try
                {
                    handler.uncaughtException(thread, throwable);
                }
                catch (Throwable ignored)
                {
                    // a failing handler must not keep the others from running
                }
            }

            // Null when no default handler was set before this registry existed, in which case the
            // chain stops here.
            if (owner.defaultHandler != null)
            {
                owner.defaultHandler.uncaughtException(thread, throwable);
            }
        }

        private ChainedExceptionHandler()
        {
            owner = UncaughtHandlerRegistry.this;
            
        }

    }

}
