package app.filemanager;

import android.view.View;

/**
 * The "APK Manager" tab of the breadcrumb: leaves the list and goes back to the APK manager
 * screen that opened it.
 */
final class PathTabClickListener implements View.OnClickListener {
	private ApkListActivity activity;

	PathTabClickListener(ApkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
