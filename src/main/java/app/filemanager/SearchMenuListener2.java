package app.filemanager;

import android.view.MenuItem;

/**
 * Tracks whether search is expanded; collapsing also clears the query and refreshes the list, so
 * no filter remains hidden.
 */
final class SearchMenuListener2 implements MenuItemHelper.OnMenuItemActionListener {
	private BrowseActivity owner;

	SearchMenuListener2(BrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onMenuItemExpand(MenuItem item) {
		owner.searchExpanded = true;
		// Returning true allows the expand or collapse to go ahead.
		return true;
	}

	@Override
	public final boolean onMenuItemCollapse(MenuItem item) {
		owner.searchExpanded = false;
		BrowseActivity.applySearch(owner, "");
		BrowseActivity.refreshListing(owner);
		return true;
	}
}
