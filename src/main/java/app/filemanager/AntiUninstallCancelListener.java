/*
 * Click handler that closes dialog 25 on the SettingsActivity it was built with, and does nothing
 * else.
 */
package app.filemanager;

import android.view.View;

final class AntiUninstallCancelListener implements View.OnClickListener {
    private SettingsActivity activity;

    AntiUninstallCancelListener(SettingsActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
	this.activity.removeDialog(25);
    }
}
