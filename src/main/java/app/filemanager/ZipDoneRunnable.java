package app.filemanager;

import java.util.ArrayList;

/**
 * Posted once the zip loop ends: closes zip dialog 18 and, unless the zip was cancelled (its
 * archive is then deleted), lists the new archive in sorted place and has it scanned.
 */
final class ZipDoneRunnable implements Runnable {
	private BrowseActivity.ZipTask task;
	private final FileItem fileItem;

	ZipDoneRunnable(BrowseActivity.ZipTask task, FileItem fileItem) {
		this.task = task;
		this.fileItem = fileItem;
	}

	@Override
	public final void run() {
		BrowseActivity browser = task.browser;
		browser.removeDialog(18);
		if (!browser.cancelled) {
			browser.fileListAdapter.items.add(fileItem);
			// ListRefreshTask sorts the items and clears the selection.
			browser.new ListRefreshTask().execute(new ArrayList[] { browser.fileListAdapter.items });
			ParcelReader.scanFiles(browser.getApplicationContext(), new String[] { fileItem.path });
		}
	}
}
