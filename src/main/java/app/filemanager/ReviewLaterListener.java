package app.filemanager;

import android.view.View;

import com.bridelio.filemanager.free.FileManagerActivity;

/**
 * Calls the file manager's onUpdate, which closes it; with a null activity the click is ignored.
 */
public final class ReviewLaterListener implements View.OnClickListener {

	private final FileManagerActivity activity;

	public ReviewLaterListener(FileManagerActivity fileManagerActivity) {
		activity = fileManagerActivity;
	}

	@Override
	public final void onClick(View view) {
		if (activity != null) {
			activity.onUpdate();
		}
	}
}
