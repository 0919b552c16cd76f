package app.filemanager;

import android.view.View;

/**
 * Sort by date button: stores sort mode 103, refreshes the listing, then closes dialog 17; the
 * refresh comes after the store so the list shows its result.
 */
final class SortByDateListener implements View.OnClickListener {

	private BrowseActivity activity;

	SortByDateListener(BrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.lockPreferences.setSortMode(103);

		activity.refreshFolder();

		activity.removeDialog(17);
	}
}
