package app.filemanager;

import android.widget.Toast;

final class ZipSystemFileToastRunnable implements Runnable {
    private BrowseActivity.ZipTask host;

    ZipSystemFileToastRunnable(BrowseActivity.ZipTask task) {
	this.host = task;
    }

    @Override
    public final void run() {
	// Long toast warning that system files or folders may not zip properly.
	Toast.makeText(this.host.browser.getBaseContext(),
		"Android system folder or file can't zipped properly..!", Toast.LENGTH_LONG)
		.show();
    }
}
