/*
 * Applies the search text to the filters of both the installed-app adapter and the APK-file
 * adapter of the APK list screen, on every text change as well as on submit.
 */
package app.filemanager;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
	private ApkListActivity owner;

	SearchQueryListener(ApkListActivity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onQueryTextSubmit(String query) {
		// Either adapter may still be null, so each one is checked on its own and a missing one is
		// skipped.
		if (owner.installedAppAdapter != null) {
			owner.installedAppAdapter.getFilter().filter(query);
		}
		if (owner.apkFileAdapter != null) {
			owner.apkFileAdapter.getFilter().filter(query);
		}
		// Returning true marks the query as handled, so the search view takes no default action of
		// its own.
		return true;
	}

	@Override
	public final boolean onQueryTextChange(String query) {
		if (owner.installedAppAdapter != null) {
			owner.installedAppAdapter.getFilter().filter(query);
		}
		if (owner.apkFileAdapter != null) {
			owner.apkFileAdapter.getFilter().filter(query);
		}
		return true;
	}

}
