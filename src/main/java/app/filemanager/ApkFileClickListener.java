package app.filemanager;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records which APK file was tapped for the option dialog, then opens dialog 105, which acts on
 * that selection.
 */
final class ApkFileClickListener implements AdapterView.OnItemClickListener {
	private ApkListActivity.ApkScanTask task;

	ApkFileClickListener(ApkListActivity.ApkScanTask task) {
		this.task = task;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		task.activity.selectedFile = (PathEntry) task.activity.gridView
				.getItemAtPosition(position);
		task.activity.showDialog(105);
	}
}
