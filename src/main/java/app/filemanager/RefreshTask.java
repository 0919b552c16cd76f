package app.filemanager;

/**
 * Posted by FileListAdapter.onAction from a thumbnail worker, so the grid redraws on the UI
 * thread with the new thumbnail.
 */
final class RefreshTask implements Runnable {
	private FileListAdapter adapter;

	RefreshTask(FileListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.notifyDataSetChanged();
	}
}
