package app.filemanager;

import android.support.v7.widget.SearchView;

/**
 * Search field of the browser: every change of the text, and its submission, relists the current
 * folder or category with only the names that contain it.
 */
final class BrowseSearchQueryListener implements SearchView.OnQueryTextListener {
	private BrowseActivity owner;

	BrowseSearchQueryListener(BrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onQueryTextSubmit(String query) {
		BrowseActivity.searchFiles(owner, query);
		return true;
	}

	/**
	 * The search view empties its text as it closes, after BrowseSearchMenuListener has cleared
	 * fromSavedList and relisted the folder; that change is no search and is left alone, or the
	 * listing would be filled twice.
	 */
	@Override
	public final boolean onQueryTextChange(String query) {
		if (owner.fromSavedList) {
			BrowseActivity.searchFiles(owner, query);
		}
		return true;
	}
}
