package app.filemanager;

import android.view.View;

/**
 * Ok of the properties dialog: drops dialog 14, so the next long-press builds it again for the
 * newly pressed item.
 */
final class DialogOkListener implements View.OnClickListener {
	private AllFileActivity activity;

	DialogOkListener(AllFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.removeDialog(14);
	}
}
