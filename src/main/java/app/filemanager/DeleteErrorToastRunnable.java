package app.filemanager;

import android.widget.Toast;

import java.io.File;

/**
 * Posted by deleteRecursively, which runs on the delete and paste tasks' threads, to name a path
 * that could not be deleted.
 */
final class DeleteErrorToastRunnable implements Runnable {
    private BrowseActivity host;
    private final File file;

    DeleteErrorToastRunnable(BrowseActivity host, File file) {
	this.host = host;
	this.file = file;
    }

    @Override
    public final void run() {
	Toast.makeText(this.host, this.file.getName() + " can't be deleted.",
		Toast.LENGTH_SHORT).show();
    }
}
