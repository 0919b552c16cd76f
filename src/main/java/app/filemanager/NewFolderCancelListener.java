/*
 * Click handler that closes dialog 15 on its BrowseActivity and leaves the folder list unchanged.
 */
package app.filemanager;

import android.view.View;

final class NewFolderCancelListener implements View.OnClickListener {
    private BrowseActivity host;

    NewFolderCancelListener(BrowseActivity host) {
	this.host = host;
    }

    @Override
    public final void onClick(View v) {
	this.host.removeDialog(15);
    }
}
