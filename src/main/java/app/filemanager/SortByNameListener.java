/*
 * Saves sort mode 101 in the lock preferences, reloads the current folder with that mode, and
 * closes dialog 17.
 */
package app.filemanager;

import android.view.View;

final class SortByNameListener implements View.OnClickListener {
    private BrowseActivity host;

    SortByNameListener(BrowseActivity host) {
	this.host = host;
    }

    @Override
    public final void onClick(View v) {
	this.host.lockPreferences.setSortMode(101);
	this.host.refreshFolder();
	this.host.removeDialog(17);
    }
}
