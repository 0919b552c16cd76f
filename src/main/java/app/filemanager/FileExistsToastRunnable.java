/*
 * Runnable built by a PasteOperation for one file; it shows a short toast with that file's name,
 * saying the file already exists and can't be pasted.
 */
package app.filemanager;

import android.widget.Toast;

import java.io.File;

final class FileExistsToastRunnable implements Runnable {
    private BrowseActivity.PasteOperation host;
    private final File file;

    FileExistsToastRunnable(BrowseActivity.PasteOperation operation, File file) {
	this.host = operation;
	this.file = file;
    }

    @Override
    public final void run() {
	Toast.makeText(this.host.activity.getApplicationContext(),
		"'" + this.file.getName()
			+ "' file already exist, so can't paste!", Toast.LENGTH_SHORT).show();
    }
}
