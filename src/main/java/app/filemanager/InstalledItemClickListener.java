/*
 * Stores the tapped launcher activity as the activity's selection and only then shows dialog 104.
 * The order matters, because that dialog's preparation and buttons read the selection.
 */
package app.filemanager;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

final class InstalledItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	private ApkListActivity activity;

	InstalledItemClickListener(ApkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		activity.selectedResolveInfo = (ResolveInfo) activity.gridView
				.getItemAtPosition(position);
		activity.showDialog(104);
	}
}
