/*
 * Follows the browse screen's search action view. Expanding it sets the owner's fromSavedList
 * flag. Collapsing it clears the flag, runs an empty search and then refreshes the folder.
 */
package app.filemanager;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

final class BrowseSearchMenuListener implements MenuItemCompat.OnActionExpandListener {
	private BrowseActivity owner;

	BrowseSearchMenuListener(BrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onMenuItemActionExpand(MenuItem item) {
		owner.fromSavedList = true;
		// Returning true lets the menu item go ahead and expand; the collapse handler below does
		// the same.
		return true;
	}

	@Override
	public final boolean onMenuItemActionCollapse(MenuItem item) {
		owner.fromSavedList = false;
		BrowseActivity.searchFiles(owner, "");
		owner.refreshFolder();
		return true;
	}
}
