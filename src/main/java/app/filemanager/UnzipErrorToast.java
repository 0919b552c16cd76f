package app.filemanager;

import android.widget.Toast;

/**
 * Posted when the archive itself cannot be read, so its extraction stops.
 */
final class UnzipErrorToast implements Runnable {
	private BrowseActivity.ExtractTask task;

	UnzipErrorToast(BrowseActivity.ExtractTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(task.browser.getBaseContext(), "This zip file can't be extracted..!",
				Toast.LENGTH_LONG).show();
	}
}
