/*
 * Pairs a file with its display name; showHidden is a single static flag shared process-wide,
 * false at start.
 */
package app.filemanager;

import java.io.File;

public final class PathEntry {
    public String displayName;
    public File file;
    public static boolean showHidden = false;

    public PathEntry(final File file, final String displayName) {
        this.file = file;
        this.displayName = displayName;
    }

    public PathEntry() {
    }
}
