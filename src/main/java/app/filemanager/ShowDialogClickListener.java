/*
 * Click listener that asks the browse activity to show dialog 22.
 */
package app.filemanager;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
	private BrowseActivity owner;

	ShowDialogClickListener(BrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.showDialog(22);
	}
}
