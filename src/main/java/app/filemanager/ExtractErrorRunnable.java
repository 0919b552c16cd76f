package app.filemanager;

import android.widget.Toast;

/**
 * Posted when one entry of the archive could not be written out; the extraction goes on with the
 * next entry.
 */
final class ExtractErrorRunnable implements Runnable {
	private BrowseActivity.ExtractTask task;

	ExtractErrorRunnable(BrowseActivity.ExtractTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(task.browser.getBaseContext(), "Some file can't be extracted properly..!",
				Toast.LENGTH_LONG).show();
	}
}
