package app.filemanager;

import android.view.View;

import com.bridelio.filemanager.free.FileManagerActivity;

/**
 * Asks the file manager to refresh its contents; with a null activity the click is ignored.
 */
public final class RefreshClickListener implements View.OnClickListener {

	private final FileManagerActivity activity;

	public RefreshClickListener(FileManagerActivity fileManagerActivity) {
		activity = fileManagerActivity;
	}

	@Override
	public final void onClick(View view) {
		if (activity != null) {
			activity.onUpdate();
		}
	}
}
