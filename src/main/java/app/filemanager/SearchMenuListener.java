/*
 * Lets the search item expand. On collapse it filters each adapter that exists with an empty
 * query, returning the grid to its unfiltered list; either adapter may be null depending on the
 * mode.
 */
package app.filemanager;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

final class SearchMenuListener implements MenuItemCompat.OnActionExpandListener {
	private ApkListActivity activity;

	SearchMenuListener(ApkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemActionExpand(MenuItem item) {
		return true;
	}

	@Override
	public final boolean onMenuItemActionCollapse(MenuItem item) {
		if (activity.installedAppAdapter != null)
			activity.installedAppAdapter.getFilter().filter("");
		if (activity.apkFileAdapter != null)
			activity.apkFileAdapter.getFilter().filter("");
		return true;
	}
}
