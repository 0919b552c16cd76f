package app.filemanager;

/**
 * Holder of the app's stored state: the lock settings of FILE_MANAGER_SETTING and the
 * thumbnail cache of the browser.
 */
public final class PinStorage {

	private PinStorage() {
	}
}
