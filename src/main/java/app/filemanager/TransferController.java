package app.filemanager;

/**
 * State of one pending transfer, as ClearPendingRunnable clears it: the state (0 when nothing is
 * pending), the notifier told of each change and the pending item.
 */
final class TransferController {
	int state;
	Notifier notifier;
	Object pendingItem;

	/**
	 * Told of each change of the transfer's state.
	 */
	interface Notifier {
		void update(int state);
	}
}
