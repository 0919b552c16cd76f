package app.filemanager;

import android.view.View;

/**
 * Cancel button of zip-name dialog 16: closes it and zips nothing.
 */
final class NewZipCancelListener implements View.OnClickListener {
	private BrowseActivity owner;

	NewZipCancelListener(BrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.removeDialog(16);
	}
}
