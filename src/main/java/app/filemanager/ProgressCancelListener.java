package app.filemanager;

import android.view.View;

final class ProgressCancelListener implements View.OnClickListener {
    private BrowseActivity host;

    ProgressCancelListener(BrowseActivity host) {
	this.host = host;
    }

    @Override
    public final void onClick(View v) {
	// Clears the host's cancelled flag before closing cancel confirmation dialog 22, so the
	// running zip or extract goes on.
	this.host.cancelled = false;
	this.host.removeDialog(22);
    }
}
