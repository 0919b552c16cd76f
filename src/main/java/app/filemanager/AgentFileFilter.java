/*
 * Accepts only file names that begin with the fixed ".flurryagent." prefix, whatever the
 * directory.
 */
package app.filemanager;

import java.io.File;
import java.io.FilenameFilter;

final class AgentFileFilter
        implements FilenameFilter
{
    @Override
    public final boolean accept(File dir, String name)
    {
        return name.startsWith(".flurryagent.");
    }
}
