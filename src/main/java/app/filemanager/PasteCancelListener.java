package app.filemanager;

import android.view.View;

/**
 * Cancel button: refuses the waiting paste and releases its thread, then closes dialog 24.
 */
final class PasteCancelListener implements View.OnClickListener {
	private BrowseActivity host;

	PasteCancelListener(BrowseActivity host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		// Both flags are static, so clearing them affects every BrowseActivity instance.
		BrowseActivity.pasteConfirmed = false;
		BrowseActivity.pasteWaiting = false;
		host.removeDialog(24);
	}
}
