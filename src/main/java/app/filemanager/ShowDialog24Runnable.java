package app.filemanager;

final class ShowDialog24Runnable implements Runnable {
    private BrowseActivity.PasteOperation host;

    ShowDialog24Runnable(BrowseActivity.PasteOperation operation) {
	this.host = operation;
    }

    @Override
    public final void run() {
	// Opens dialog 24, the dialog that ShowHiddenToggleListener closes.
	this.host.activity.showDialog(24);
    }
}
