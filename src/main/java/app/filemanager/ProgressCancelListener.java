package app.filemanager;

import android.view.View;

final class ProgressCancelListener implements View.OnClickListener {
    private BrowseActivity host;

    ProgressCancelListener(BrowseActivity host) {
	this.host = host;
    }

    @Override
    public final void onClick(View v) {
	// Clears the host's working flag before closing progress dialog 22.
	this.host.working = false;
	this.host.removeDialog(22);
    }
}
