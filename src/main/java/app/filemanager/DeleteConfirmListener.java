/*
 * Confirms deletion by starting a DeleteFilesTask on the adapter's selected items, passed as a
 * one-element array, and then closing dialog 12.
 */
package app.filemanager;

import android.view.View;

import java.util.ArrayList;

final class DeleteConfirmListener implements View.OnClickListener {
    private BrowseActivity host;

    DeleteConfirmListener(BrowseActivity host) {
	this.host = host;
    }

    @Override
    public final void onClick(View v) {
	this.host.new DeleteFilesTask().execute(new ArrayList[] { this.host.fileListAdapter.selectedItems });
	this.host.removeDialog(12);
    }
}
