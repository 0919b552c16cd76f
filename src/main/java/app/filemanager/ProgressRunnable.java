/*
 * Copies the extract task's current progressPercent into the custom progress view and into the
 * percentage label next to it.
 */
package app.filemanager;

import java.text.DecimalFormat;

final class ProgressRunnable implements Runnable {
	private BrowseActivity.ExtractTask task;
	private final DecimalFormat formatter;

	ProgressRunnable(BrowseActivity.ExtractTask task, DecimalFormat formatter) {
		this.task = task;
		this.formatter = formatter;
	}

	@Override
	public final void run() {
		this.task.browser.customProgressView.setProgress(this.task.browser.progressPercent);
		// The label uses the supplied DecimalFormat followed by a percent sign, while the bar
		// receives the raw value.
		this.task.browser.extractProgressText
				.setText(String.valueOf(this.formatter.format(this.task.browser.progressPercent)) + "%");
	}
}
