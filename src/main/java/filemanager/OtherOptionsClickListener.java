package filemanager;

import android.view.View;

import com.bridelio.filemanager.free.FileManagerActivity;

/**
 * OnClickListener for the other_options icon of the toolbar. Shows the options menu on the right.
 */
public final class OtherOptionsClickListener implements View.OnClickListener {
	private final FileManagerActivity fileManager;

	public OtherOptionsClickListener(final FileManagerActivity mainActivity) {
		fileManager = mainActivity;
	}

	@Override
	public final void onClick(final View v) {
		FileManagerActivity.getOptionsMenu(fileManager).show();
	}
}
