/*
 * Click handler that closes dialog 12 on its BrowseActivity without deleting anything.
 */
package app.filemanager;

import android.view.View;

final class DeleteCancelListener implements View.OnClickListener {
    private BrowseActivity host;

    DeleteCancelListener(BrowseActivity host) {
	this.host = host;
    }

    @Override
    public final void onClick(View v) {
	this.host.removeDialog(12);
    }
}
