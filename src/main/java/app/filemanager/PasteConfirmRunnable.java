package app.filemanager;

/**
 * Posted when the paste that waited on dialog 24 is confirmed: the progress dialog, dismissed
 * while the question was open, shows again until the paste ends.
 */
final class PasteConfirmRunnable implements Runnable {
	private BrowseActivity.PasteOperation operation;

	PasteConfirmRunnable(BrowseActivity.PasteOperation operation) {
		this.operation = operation;
	}

	@Override
	public final void run() {
		operation.progressDialog.show();
	}
}
