package app.filemanager;

final class ZipProgressRefreshRunnable implements Runnable {
    private BrowseActivity.ZipTask host;
    private final int index;
    private final int zipCount;

    ZipProgressRefreshRunnable(BrowseActivity.ZipTask task, int index, int zipCount) {
	this.host = task;
	this.index = index;
	this.zipCount = zipCount;
    }

    @Override
    public final void run() {
	// Shows the shared progressPercent value with counts that were fixed at construction. For
	// example, 40, 2 and 5 give "40.0%  2 of 5 files".
	this.host.browser.customProgressView
		.setProgress(this.host.browser.progressPercent);
	this.host.browser.zipProgressText.setText(this.host.browser.progressPercent
		+ "%  " + this.index + " of " + this.zipCount + " files");
    }
}
