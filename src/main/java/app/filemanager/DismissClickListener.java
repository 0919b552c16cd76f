/*
 * Click handler that closes the upgrade dialog it was built with; it serves as that dialog's later
 * button.
 */
package app.filemanager;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private BuyProDialog dialog;

	DismissClickListener(BuyProDialog buyProDialog) {
		this.dialog = buyProDialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
