package app.filemanager;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Search-box filter of the APK-file grid: keeps the files whose app label contains the typed
 * text, ignoring case. The full list is kept in the adapter's cache on the first filtering, and
 * an empty text brings it back.
 */
final class ApkFileFilter extends Filter {
	private ApkListActivity.ApkFileAdapter adapter;

	ApkFileFilter(ApkListActivity.ApkFileAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		if (adapter.cache == null) {
			adapter.cache = new ArrayList<PathEntry>(adapter.items);
		}
		List<PathEntry> all = adapter.cache;
		ArrayList<PathEntry> matches = new ArrayList<PathEntry>();
		String text = constraint == null ? "" : constraint.toString().toLowerCase();
		for (PathEntry entry : all) {
			if (entry.displayName.toLowerCase().contains(text)) {
				matches.add(entry);
			}
		}
		FilterResults results = new FilterResults();
		results.values = matches;
		results.count = matches.size();
		return results;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		adapter.items = (List<PathEntry>) results.values;
		adapter.notifyDataSetChanged();
	}
}
