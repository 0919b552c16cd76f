package app.filemanager;

final class ShowDialog23Runnable implements Runnable {
    private BrowseActivity.PasteOperation host;

    ShowDialog23Runnable(BrowseActivity.PasteOperation operation) {
	this.host = operation;
    }

    @Override
    public final void run() {
	// Opens dialog 23 on the paste operation's activity.
	this.host.activity.showDialog(23);
    }
}
