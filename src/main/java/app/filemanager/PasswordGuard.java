/*
 * Sends the user to the PIN lock screen when both saved password settings are on. Before that
 * check it clears the skip-next flag.
 */
package app.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public final class PasswordGuard {

	public static void enforcePassword(Activity activity) {
		boolean reqPasswordPolicy, reqPassword;
		SharedPreferences settings = activity.getSharedPreferences("FILE_MANAGER_SETTING", Context.MODE_PRIVATE);
		// AGAIN_PASSWORD defaults to true and ENABLE_PASSWORD to false, so with no saved settings
		// the lock screen is never started.
		reqPasswordPolicy = settings.getBoolean("AGAIN_PASSWORD", true);
		reqPassword = settings.getBoolean("ENABLE_PASSWORD", false);

		// The skip flag covers one return only: this check, whatever it finds, uses it up.
		(new PinStorage.LockPreferences(activity.getApplicationContext())).setSkipNext(false);
		if (reqPasswordPolicy && reqPassword) {
			(new PinStorage.LockPreferences(activity.getApplicationContext())).setLockEnabled(false);
			activity.startActivity(new Intent(activity, PinLockActivity.class));
		}
	}

}
