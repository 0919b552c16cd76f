package app.filemanager;

import android.content.pm.ResolveInfo;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Search-box filter of the installed-app grid: keeps the apps whose label contains the typed text,
 * ignoring case. The full list is kept in the adapter's cache on the first filtering, and an
 * empty text brings it back.
 */
final class ApkFilter extends Filter {
	private ApkListActivity.InstalledAppAdapter adapter;

	ApkFilter(ApkListActivity.InstalledAppAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		if (adapter.cache == null) {
			adapter.cache = new ArrayList<ResolveInfo>(adapter.apps);
		}
		List<ResolveInfo> all = adapter.cache;
		ArrayList<ResolveInfo> matches = new ArrayList<ResolveInfo>();
		String text = constraint == null ? "" : constraint.toString().toLowerCase();
		for (ResolveInfo app : all) {
			if (app.loadLabel(adapter.activity.getPackageManager()).toString()
					.toLowerCase().contains(text)) {
				matches.add(app);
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
		adapter.apps = (List<ResolveInfo>) results.values;
		adapter.notifyDataSetChanged();
	}
}
