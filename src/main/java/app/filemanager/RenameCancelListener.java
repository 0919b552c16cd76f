/*
 * Click handler that closes dialog 13 on its BrowseActivity without renaming.
 */
package app.filemanager;

import android.view.View;

final class RenameCancelListener implements View.OnClickListener {
    private BrowseActivity host;

    RenameCancelListener(BrowseActivity host) {
	this.host = host;
    }

    @Override
    public final void onClick(View v) {
	this.host.removeDialog(13);
    }
}
