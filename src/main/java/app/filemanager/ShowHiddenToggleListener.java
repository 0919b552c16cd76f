package app.filemanager;

import android.view.View;

final class ShowHiddenToggleListener implements View.OnClickListener {
    private BrowseActivity host;

    ShowHiddenToggleListener(BrowseActivity host) {
	this.host = host;
    }

    @Override
    public final void onClick(View v) {
	// These are static flags, so the change applies to every browser instance. Dialog 24 then
	// closes.
	BrowseActivity.showHidden = true;
	BrowseActivity.hiddenPrompted = false;
	this.host.removeDialog(24);
    }
}
