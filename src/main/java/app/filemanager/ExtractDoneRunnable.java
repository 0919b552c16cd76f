package app.filemanager;

import java.text.DecimalFormat;

/**
 * Posted once the extraction loop ends, normally, on cancel or after an error: it shows the last
 * progress, closes extract dialog 19 and lists the folder again with the extracted entries.
 */
final class ExtractDoneRunnable implements Runnable {
	private BrowseActivity.ExtractTask task;
	private final DecimalFormat formatter;

	ExtractDoneRunnable(BrowseActivity.ExtractTask task, DecimalFormat formatter) {
		this.task = task;
		this.formatter = formatter;
	}

	@Override
	public final void run() {
		BrowseActivity browser = task.browser;
		browser.customProgressView.setProgress(browser.progressPercent);
		browser.extractProgressText.setText(formatter.format(browser.progressPercent) + "%");
		browser.removeDialog(19);
		// The archive lies in the folder on screen, so a refresh shows what was unpacked there;
		// ListFilesTask also clears the selection.
		browser.refreshFolder();
	}
}
