package app.filemanager;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

/**
 * Buy now button of the Pro dialog: opens the store page of the Pro version, whose package is this
 * app's with ".free" replaced by ".pro", then closes the dialog. Nothing is unlocked here.
 */
final class BuyNowListener implements View.OnClickListener {
	private BuyProDialog dialog;
	private ActionBarActivity activity;

	BuyNowListener(BuyProDialog buyProDialog, ActionBarActivity actionBarActivity) {
		this.dialog = buyProDialog;
		this.activity = actionBarActivity;
	}

	@Override
	public final void onClick(View view) {
		String proPackage = activity.getPackageName().replace(".free", ".pro");
		try {
			// If no market app handles the page, the same page opens as a web URL.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + proPackage)));
		} catch (Exception e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + proPackage)));
		}
		dialog.dismiss();
	}
}
