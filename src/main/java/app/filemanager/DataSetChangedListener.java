/*
 * Click handler that tells AllFileActivity's adapter its data changed, so the list redraws from
 * that adapter's current items.
 */
package app.filemanager;

import android.view.View;

final class DataSetChangedListener implements View.OnClickListener {
	private AllFileActivity activity;

	DataSetChangedListener(AllFileActivity allFileActivity) {
		activity = allFileActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.adapter.notifyDataSetChanged();
	}
}
