package app.filemanager;

import android.view.View;

/**
 * Cancel button: drops any pending copy or move, then closes dialog 24.
 */
final class DismissDialogListener implements View.OnClickListener {
	private BrowseActivity dialog;

	DismissDialogListener(BrowseActivity dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Both flags are static, so clearing them affects every BrowseActivity instance.
		BrowseActivity.pendingCopy = false;
		BrowseActivity.pendingMove = false;
		dialog.removeDialog(24);
	}
}
