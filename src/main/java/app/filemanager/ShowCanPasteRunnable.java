package app.filemanager;

final class ShowCanPasteRunnable implements Runnable {
    private BrowseActivity.PasteOperation host;

    ShowCanPasteRunnable(BrowseActivity.PasteOperation operation) {
	this.host = operation;
    }

    @Override
    public final void run() {
	// Opens dialog 24, the dialog that PasteOkListener closes.
	this.host.activity.showDialog(24);
    }
}
