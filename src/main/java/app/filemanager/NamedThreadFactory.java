/*
 * ThreadFactory that places every thread it creates in one ThreadGroup named by the caller, all at
 * the same fixed priority.
 */
package app.filemanager;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory 
{
    private final ThreadGroup group;
    private final int priority;
    

    public NamedThreadFactory(String name, int priority) 
    {
        this.group = new ThreadGroup(name);
        this.priority = priority;
    }

    @Override
    public final Thread newThread(Runnable r) 
    {
        Thread t = new Thread(group, r);
        // Names take the form group name, colon, thread ID; for example, a group named io and
        // thread ID 42 give "io:42".
        t.setName(group.getName() + ":" + t.getId());
        t.setPriority(this.priority);
        return t;
    }
}
