package app.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * Backup of the lock settings in a file under external storage, beside the app's hidden files,
 * so that it outlives a reinstall or a clear of the app's data; on the first start
 * FileManagerActivity offers it back through dialog 21. Callers set activity, whose
 * FILE_MANAGER_SETTING saveSettings reads, and create instance lazily.
 */
public final class PasswordStore {

	public static Activity activity;
	public static PasswordStore instance;

	/** The stored keys, in the order loadSettings returns them. */
	private static final String[] KEYS = { "ENABLE_PASSWORD", "NUMBER_PASSWORD",
			"RECOVERY_EMAIL", "SECURITY_QUESTION", "SECURITY_ANSWER" };

	private static File backupFile() {
		return new File(Environment.getExternalStorageDirectory() + File.separator
				+ ".com.bridelio.filemanager" + File.separator + ".FM_LOCK");
	}

	/**
	 * Returns {enabled "true" or "false", PIN, email, question, answer} as last saved, or null
	 * when there is no backup.
	 */
	public static String[] loadSettings() {
		String text = PersistentFileUtils.readText(backupFile());
		if (text == null)
			return null;
		Properties stored = new Properties();
		try {
			stored.load(new StringReader(text));
		} catch (IOException e) {
			Log.e("PasswordStore", "Unreadable backup", e);
			return null;
		}
		String[] settings = new String[KEYS.length];
		for (int i = 0; i < KEYS.length; i++)
			settings[i] = stored.getProperty(KEYS[i], "");
		return settings;
	}

	/** Writes the current lock settings over the backup. */
	public void saveSettings() {
		SharedPreferences prefs = activity.getSharedPreferences("FILE_MANAGER_SETTING",
				Context.MODE_PRIVATE);
		Properties stored = new Properties();
		stored.setProperty(KEYS[0], String.valueOf(prefs.getBoolean(KEYS[0], false)));
		for (int i = 1; i < KEYS.length; i++)
			stored.setProperty(KEYS[i], prefs.getString(KEYS[i], ""));

		File file = backupFile();
		if (!PersistentFileUtils.createParentDirs(file))
			return;
		FileOutputStream out = null;
		try {
			// The stream form escapes any non-Latin character, so the file is plain ASCII.
			out = new FileOutputStream(file);
			stored.store(out, null);
		} catch (IOException e) {
			Log.e("PasswordStore", "Backup not written", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * Stores the recovery email, the last step of the lock's setup, and backs the settings up
	 * with it.
	 */
	public void save(final String email) {
		new PinStorage.LockPreferences(activity).setEmail(email);
		saveSettings();
	}
}
