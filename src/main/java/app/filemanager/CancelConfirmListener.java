package app.filemanager;

import android.view.View;

/**
 * Yes button of dialog 22: stops the running zip or extract.
 */
final class CancelConfirmListener implements View.OnClickListener {
	private BrowseActivity owner;

	CancelConfirmListener(BrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// The worker polls cancelled, then deletes or keeps its output and closes its dialogs;
		// dialog 22 closes here too, in case the work had already ended.
		owner.cancelled = true;
		owner.removeDialog(22);
	}
}
