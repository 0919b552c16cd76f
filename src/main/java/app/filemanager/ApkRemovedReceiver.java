package app.filemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Drops an uninstalled app from the installed-app grid when its PACKAGE_REMOVED broadcast comes;
 * in the APK-file mode there is no such grid and nothing changes.
 */
final class ApkRemovedReceiver extends BroadcastReceiver {
	private ApkListActivity activity;

	ApkRemovedReceiver(ApkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
				|| activity.installedAppAdapter == null) {
			return;
		}
		String packageName = intent.getData().getSchemeSpecificPart();
		removePackage(activity.installedAppAdapter.apps, packageName);
		// The unfiltered list kept by the search filter loses it too.
		if (activity.installedAppAdapter.cache != null) {
			removePackage(activity.installedAppAdapter.cache, packageName);
		}
		activity.installedAppAdapter.notifyDataSetChanged();
	}

	private static void removePackage(List<ResolveInfo> apps, String packageName) {
		for (int i = apps.size() - 1; i >= 0; i--) {
			if (apps.get(i).activityInfo.packageName.equals(packageName)) {
				apps.remove(i);
			}
		}
	}
}
