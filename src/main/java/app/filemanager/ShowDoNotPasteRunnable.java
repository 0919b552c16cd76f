/*
 * Runnable that opens dialog 23 on the activity held by its PasteOperation.
 */
package app.filemanager;

final class ShowDoNotPasteRunnable implements Runnable {
    private BrowseActivity.PasteOperation host;

    ShowDoNotPasteRunnable(BrowseActivity.PasteOperation operation) {
	this.host = operation;
    }

    @Override
    public final void run() {
	this.host.activity.showDialog(23);
    }
}
