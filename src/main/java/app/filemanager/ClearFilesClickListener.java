package app.filemanager;

import android.view.View;

import com.bridelio.filemanager.free.FileManagerActivity;

public final class ClearFilesClickListener implements View.OnClickListener {

	private FileManagerActivity activity;

	public ClearFilesClickListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Drops the stored lock settings before the delete task starts.
		FileManagerActivity.getLockPreferences(activity).reset();
		// The task runs asynchronously after the dialog closes.
		activity.new ClearHiddenFoldersTask().execute();
		activity.removeDialog(21);
	}
}
