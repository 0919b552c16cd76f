package filemanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.bridelio.filemanager.free.FileManagerActivity;

/**
 * Rate it button of the review dialog: records the review as done, opens this app's store page,
 * then tells parentActivity to update if one was given.
 */
public final class RateItClickListener implements View.OnClickListener {
	private final FileManagerActivity activity;
	private final FileManagerActivity parentActivity;

	public RateItClickListener(final FileManagerActivity activity, final FileManagerActivity parentActivity) {
		this.activity = activity;
		this.parentActivity = parentActivity;
	}

	@Override
	public final void onClick(final View view) {
		// With ReviewDone set, onBackPressed no longer offers the review dialog.
		SharedPreferences.Editor editor = activity.getSharedPreferences("Review_pref_data", Context.MODE_PRIVATE).edit();
		editor.putBoolean("ReviewDone", true);
		editor.commit();
		// The skip flag is set before leaving for the store, as for the other store launches.
		FileManagerActivity.getLockPreferences(activity).setSkipNext(true);
		Intent intent;
		try {
			// If no market app handles the page, the same page opens as a web URL.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
			activity.startActivityForResult(intent, 100);
		} catch (Exception e) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
			activity.startActivityForResult(intent, 100);
		}
		if (this.parentActivity != null) {
			this.parentActivity.onUpdate();
		}
	}
}
