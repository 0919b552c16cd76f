/*
 * Runnable that closes dialogs 22 and 18 on the browser activity owned by its ZipTask.
 */
package app.filemanager;

final class ZipDismissRunnable implements Runnable {
    private BrowseActivity.ZipTask host;

    ZipDismissRunnable(BrowseActivity.ZipTask task) {
	this.host = task;
    }

    @Override
    public final void run() {
	this.host.browser.removeDialog(22);
	this.host.browser.removeDialog(18);
    }
}
