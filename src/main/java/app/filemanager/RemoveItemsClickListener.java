package app.filemanager;

import android.view.View;

/**
 * Confirm button: runs action 103, refreshes the listing, then closes dialog 17; the refresh comes
 * after the action so the list shows its result.
 */
final class RemoveItemsClickListener implements View.OnClickListener {

	private BrowseActivity dialog;

	RemoveItemsClickListener(BrowseActivity dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.actionHandler.performAction(103);

		BrowseActivity.refreshListing(dialog);

		dialog.removeDialog(17);
	}
}
