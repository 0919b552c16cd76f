/*
 * Click handler that turns the settings screen's switch image to its off drawable and removes the
 * activity's admin component through its policy manager. It then shows a short toast and closes
 * dialog 25.
 */
package app.filemanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bridelio.filemanager.free.R;

final class AntiUninstallDeactivateListener implements View.OnClickListener {
    private SettingsActivity activity;

    AntiUninstallDeactivateListener(SettingsActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
	((ImageView) this.activity.findViewById(R.id.anti_uninstall_imageview))
		.setImageResource(R.drawable.switch_off);
	this.activity.policyManager
		.removeActiveAdmin(this.activity.adminComponent);
	Toast.makeText(this.activity,
		"Anti-Uninstall has deactivated.", Toast.LENGTH_SHORT).show();
	this.activity.removeDialog(25);
    }
}
