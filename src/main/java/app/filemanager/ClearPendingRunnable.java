/*
 * Resets the transfer controller to state 0, updates its notifier with 0 and drops the pending
 * item, but only if the state is not already 0.
 */
package app.filemanager;

final class ClearPendingRunnable implements Runnable {
	private TransferController owner;

	ClearPendingRunnable(TransferController owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.state != 0) {
			owner.state = 0;
			owner.notifier.update(0);
			owner.pendingItem = null;
		}
	}
}
