package app.filemanager;

import android.view.View;

/**
 * Cancel button of extract dialog 19: asks through dialog 22 whether to stop the extraction.
 */
final class ExtractCancelListener implements View.OnClickListener {
	private BrowseActivity owner;

	ExtractCancelListener(BrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// Opens dialog 22, as the zip dialog's cancel button does.
		owner.showDialog(22);
	}
}
