package app.filemanager;

import android.view.View;

/**
 * Sort by date button: stores sort mode 103, refreshes the listing, then closes dialog 17; the
 * refresh comes after the store so the list shows its result.
 */
final class RemoveItemsClickListener implements View.OnClickListener {

	private BrowseActivity dialog;

	RemoveItemsClickListener(BrowseActivity dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.fileActionHelper.setSortMode(103);

		dialog.refreshFolder();

		dialog.removeDialog(17);
	}
}
