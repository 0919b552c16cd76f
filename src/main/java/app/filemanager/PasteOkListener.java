package app.filemanager;

import android.view.View;

final class PasteOkListener implements View.OnClickListener {
    private BrowseActivity host;

    PasteOkListener(BrowseActivity host) {
	this.host = host;
    }

    @Override
    public final void onClick(View v) {
	// Confirms the paste that waits on dialog 24 and releases its thread. These are static flags,
	// so the change applies to every browser instance. Dialog 24 then closes.
	BrowseActivity.pasteConfirmed = true;
	BrowseActivity.pasteWaiting = false;
	this.host.removeDialog(24);
    }
}
