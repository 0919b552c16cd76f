package app.filemanager;

import android.view.View;

final class SortAscendingListener implements View.OnClickListener {
    private BrowseActivity host;

    SortAscendingListener(BrowseActivity host) {
	this.host = host;
    }

    @Override
    public final void onClick(View v) {
	// Mode 101 is stored before the list is re-sorted, and then dialog 17 closes.
	this.host.fileActionHelper.setSortMode(101);
	this.host.refreshFolder();
	this.host.removeDialog(17);
    }
}
