/*
 * Runnable that closes dialogs 22 and 19 on the browser activity owned by its ExtractTask.
 */
package app.filemanager;

final class DismissDialogsRunnable implements Runnable {
    private BrowseActivity.ExtractTask host;

    DismissDialogsRunnable(BrowseActivity.ExtractTask task) {
	this.host = task;
    }

    @Override
    public final void run() {
	this.host.browser.removeDialog(22);
	this.host.browser.removeDialog(19);
    }
}
