/*
 * Saves sort mode 102 in the lock preferences, reloads the current folder with that mode, and
 * closes dialog 17.
 */
package app.filemanager;

import android.view.View;

final class SortBySizeListener implements View.OnClickListener {
    private BrowseActivity host;

    SortBySizeListener(BrowseActivity host) {
	this.host = host;
    }

    @Override
    public final void onClick(View v) {
	this.host.lockPreferences.setSortMode(102);
	this.host.refreshFolder();
	this.host.removeDialog(17);
    }
}
