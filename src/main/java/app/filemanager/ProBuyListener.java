package app.filemanager;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bridelio.filemanager.free.FileManagerActivity;

/**
 * Buy now button of the home screen's Pro dialog: opens the store page of the Pro version like the
 * home screen's other store launches (skip flag, request code 100), then closes the dialog.
 * Nothing is unlocked here.
 */
final class ProBuyListener implements View.OnClickListener {
	private BuyProDialog dialog;
	private FileManagerActivity activity;

	ProBuyListener(BuyProDialog buyProDialog, FileManagerActivity fileManagerActivity) {
		this.dialog = buyProDialog;
		this.activity = fileManagerActivity;
	}

	@Override
	public final void onClick(View view) {
		String proPackage = activity.getPackageName().replace(".free", ".pro");
		FileManagerActivity.getLockPreferences(activity).setSkipNext(true);
		try {
			// If no market app handles the page, the same page opens as a web URL.
			activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + proPackage)), 100);
		} catch (Exception e) {
			activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + proPackage)), 100);
		}
		dialog.dismiss();
	}
}
