package app.filemanager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Holder of the app's stored state: the lock settings of FILE_MANAGER_SETTING and the
 * thumbnail cache of the browser.
 */
public final class PinStorage {

	/**
	 * The app's one settings object over FILE_MANAGER_SETTING. Each setter applies its value at
	 * once, so the next screen reads it; save() writes them to disk before it returns. Where the
	 * callers name one key two ways, the second name hands on to the first.
	 */
	public static final class LockPreferences {
		private final SharedPreferences.Editor editor;

		public LockPreferences(final Context context) {
			editor = context.getSharedPreferences("FILE_MANAGER_SETTING", Context.MODE_PRIVATE).edit();
		}

		/** ENABLE_PASSWORD: the lock switch of SettingsActivity. */
		public void setPasswordEnabled(final boolean enabled) {
			editor.putBoolean("ENABLE_PASSWORD", enabled).apply();
		}

		/** NUMBER_PASSWORD: the 4-digit PIN; an empty one sends PinLockActivity to create mode. */
		public void savePin(final String pin) {
			editor.putString("NUMBER_PASSWORD", pin).apply();
		}

		public void setSecurityQuestion(final String question) {
			editor.putString("SECURITY_QUESTION", question).apply();
		}

		public void setSecurityAnswer(final String answer) {
			editor.putString("SECURITY_ANSWER", answer).apply();
		}

		public void setEmail(final String email) {
			editor.putString("RECOVERY_EMAIL", email).apply();
		}

		/**
		 * AGAIN_PASSWORD: whether the next PasswordGuard check asks for the PIN. It is set when
		 * the screen turns off, the user leaves the app or backs out of it, and cleared when the
		 * PIN screen opens or takes the right PIN.
		 */
		public void setLockEnabled(final boolean locked) {
			editor.putBoolean("AGAIN_PASSWORD", locked).apply();
		}

		/**
		 * BACK_FM_ACTIVITY, the skip flag: set before the app itself opens the mail app, the store
		 * or a share target, so that leaving for it and coming back does not ask for the PIN. The
		 * next PasswordGuard check clears it.
		 */
		public void setSkipNext(final boolean skip) {
			editor.putBoolean("BACK_FM_ACTIVITY", skip).apply();
		}

		public void setShareAllowed(final boolean allowed) {
			setSkipNext(allowed);
		}

		/** FIRST_TIME_INSTALL: cleared on the first start, so dialog 21 is offered only once. */
		public void clearFirstInstall() {
			editor.putBoolean("FIRST_TIME_INSTALL", false).apply();
		}

		/** SORTING_TYPE of the browser's lists: 101, 102 or 103 as SortComparator reads them. */
		public void setSortMode(final int sortType) {
			editor.putInt("SORTING_TYPE", sortType).apply();
		}

		public void save() {
			editor.commit();
		}

		/** Drops the lock settings, when the first start declines to restore them. */
		public void reset() {
			editor.remove("ENABLE_PASSWORD").remove("NUMBER_PASSWORD").remove("SECURITY_QUESTION")
					.remove("SECURITY_ANSWER").remove("RECOVERY_EMAIL").remove("AGAIN_PASSWORD")
					.remove("BACK_FM_ACTIVITY").commit();
		}
	}

	private PinStorage() {
	}

	/**
	 * Thumbnails of the browser's pictures, videos and apks, shared by every FileListAdapter
	 * through instance. loaded tells whether an item's thumbnail was made (its bitmap may be
	 * null when the file gave none); both are keyed by the FileItem object itself. The bitmaps
	 * are held up to an eighth of the app's memory class, and an evicted one is made again.
	 */
	public static final class ThumbnailCache {
		public static ThumbnailCache instance;
		public final Map<FileItem, Boolean> loaded = Collections.synchronizedMap(new WeakHashMap<FileItem, Boolean>());
		private final LruCache<FileItem, Bitmap> bitmaps;

		public ThumbnailCache(final BrowseActivity activity) {
			int memoryClass = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
			bitmaps = new LruCache<FileItem, Bitmap>(memoryClass * 1024 / 8) {
				@Override
				protected int sizeOf(FileItem key, Bitmap value) {
					return value.getByteCount() / 1024;
				}

				@Override
				protected void entryRemoved(boolean evicted, FileItem key, Bitmap oldValue, Bitmap newValue) {
					if (evicted) {
						loaded.remove(key);
					}
				}
			};
		}

		public final Bitmap getBitmap(final FileItem fileItem) {
			return bitmaps.get(fileItem);
		}

		/**
		 * Called by QueueWorker; the bitmap is stored before the item counts as loaded.
		 */
		final void put(final FileItem fileItem, final Bitmap bitmap) {
			if (bitmap != null) {
				bitmaps.put(fileItem, bitmap);
			}
			loaded.put(fileItem, Boolean.TRUE);
		}
	}
}
