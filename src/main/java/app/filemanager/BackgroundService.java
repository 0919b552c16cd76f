package app.filemanager;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import java.util.List;

/**
 * Started from the onStop of the app's screens. When that stop left none of the app's screens in
 * front, the user has left the app, and the next PasswordGuard check asks for the PIN again;
 * unless the app set its skip flag (BACK_FM_ACTIVITY) before it opened the mail app, the store
 * or a share target. A stop that only moved to another of the app's screens changes nothing.
 */
public final class BackgroundService extends Service {

	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		boolean skip = getSharedPreferences("FILE_MANAGER_SETTING", MODE_PRIVATE).getBoolean(
				"BACK_FM_ACTIVITY", false);
		if (!isInFront() && !skip)
			new PinStorage.LockPreferences(this).setLockEnabled(true);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	/** Whether this process has a screen in the foreground. */
	private boolean isInFront() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.pid == Process.myPid())
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}
}
