package app.filemanager;

import android.view.View;

/**
 * Cancel button: refuses the waiting paste and releases its thread, then closes dialog 24.
 */
final class DismissDialogListener implements View.OnClickListener {
	private BrowseActivity dialog;

	DismissDialogListener(BrowseActivity dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Both flags are static, so clearing them affects every BrowseActivity instance.
		BrowseActivity.pasteConfirmed = false;
		BrowseActivity.pasteWaiting = false;
		dialog.removeDialog(24);
	}
}
