/*
 * Shows the lock settings screen. It has a switch that turns the password lock on or off, three
 * change options (PIN, security question, recovery email) that act only while the lock is on, and
 * a switch for device-admin anti-uninstall protection. Each change option first sends the user to
 * PinLockActivity, and onActivityResult opens the matching change screen when that returns result
 * 100. Admin state is re-read on start and after the system admin prompt, and a managed dialog
 * handles deactivation. PasswordGuard.enforcePassword runs on start and BackgroundService is
 * started on stop.
 */
package app.filemanager;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelio.filemanager.free.R;
import com.bridelio.filemanager.free.apppromoandadmin.DeviceAdminSample;

public class SettingsActivity extends ActionBarActivity {
	/**
	 * Together with adminComponent, used to test and request device-admin status for
	 * DeviceAdminSample.
	 */
	DevicePolicyManager policyManager;
	ComponentName adminComponent;
	private PinStorage.LockPreferences helper;
	private SharedPreferences prefs;
	private Typeface typeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		getSupportActionBar().hide();
		typeface = Typeface.createFromAsset(getAssets(),
				"champagne_limousines.ttf");
		((TextView) findViewById(R.id.settings_text)).setTypeface(typeface);
		((TextView) findViewById(R.id.activate_lock_text)).setTypeface(typeface);
		((TextView) findViewById(R.id.change_pin_text)).setTypeface(typeface);
		((TextView) findViewById(R.id.change_sq_text)).setTypeface(typeface);
		((TextView) findViewById(R.id.change_emailid_text))
				.setTypeface(typeface);
		((TextView) findViewById(R.id.anti_uninstall_text))
				.setTypeface(typeface);

		helper = new PinStorage.LockPreferences(this);
		prefs = getSharedPreferences("FILE_MANAGER_SETTING", MODE_PRIVATE);
		this.adminComponent = new ComponentName(SettingsActivity.this,
				DeviceAdminSample.class);
		policyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
		// The three change options are shown white while the lock is on and gray while it is off,
		// matching what settingsBtnClick will allow.
		if (prefs.getBoolean("ENABLE_PASSWORD", false)) {

			((ImageView) findViewById(R.id.activate_lock_imageview))
					.setImageResource(R.drawable.switch_on);
			((TextView) findViewById(R.id.change_pin_text))
					.setTextColor(Color.WHITE);
			((TextView) findViewById(R.id.change_sq_text))
					.setTextColor(Color.WHITE);
			((TextView) findViewById(R.id.change_emailid_text))
					.setTextColor(Color.WHITE);
		} else {

			((ImageView) findViewById(R.id.activate_lock_imageview))
					.setImageResource(R.drawable.switch_off);
			((TextView) findViewById(R.id.change_pin_text))
					.setTextColor(Color.GRAY);
			((TextView) findViewById(R.id.change_sq_text))
					.setTextColor(Color.GRAY);
			((TextView) findViewById(R.id.change_emailid_text))
					.setTextColor(Color.GRAY);
		}
	}

	@Override
	protected void onStart() {

		super.onStart();
		PasswordGuard.enforcePassword(this);
		// Checked on every start rather than once in onCreate, so the switch reflects admin
		// changes made while this screen was hidden.
		if (policyManager.isAdminActive(adminComponent)) {

			((ImageView) findViewById(R.id.anti_uninstall_imageview))
					.setImageResource(R.drawable.switch_on);
		} else {

			((ImageView) findViewById(R.id.anti_uninstall_imageview))
					.setImageResource(R.drawable.switch_off);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Entry point for the setting rows' clicks, routed by the clicked view's id. lockEnabled is
	 * read once from preferences before any change, so every branch sees the state prior to this
	 * click.
	 */
	public void settingsBtnClick(View v) {

		Intent intent;
		boolean lockEnabled;
		lockEnabled = prefs.getBoolean("ENABLE_PASSWORD", false);
		switch (v.getId()) {
		case R.id.activate_lock:

			// Logs the state before toggling, so "lock_activated false" means the lock is being
			// turned on.
			AnalyticsTracker
					.trackEvent(
							"setting_screen",
							"lock_activated  "
									+ lockEnabled);
			// Toggles the stored flag and updates the switch and option colours directly instead
			// of reloading them from preferences.
			if (lockEnabled) {

				helper.setPasswordEnabled(false);
				((ImageView) findViewById(R.id.activate_lock_imageview))
						.setImageResource(R.drawable.switch_off);
				((TextView) findViewById(R.id.change_pin_text))
						.setTextColor(Color.GRAY);
				((TextView) findViewById(R.id.change_sq_text))
						.setTextColor(Color.GRAY);
				((TextView) findViewById(R.id.change_emailid_text))
						.setTextColor(Color.GRAY);
			} else {

				helper.setPasswordEnabled(true);
				((ImageView) findViewById(R.id.activate_lock_imageview))
						.setImageResource(R.drawable.switch_on);
				((TextView) findViewById(R.id.change_pin_text))
						.setTextColor(Color.WHITE);
				((TextView) findViewById(R.id.change_sq_text))
						.setTextColor(Color.WHITE);
				((TextView) findViewById(R.id.change_emailid_text))
						.setTextColor(Color.WHITE);
			}

			// Runs whether the lock was just turned on or off: if no PIN is stored,
			// PinLockActivity opens so one can be set.
			String storedPin = prefs.getString("NUMBER_PASSWORD", "");
			if (storedPin.equals("")) {
				intent = new Intent(SettingsActivity.this,
						PinLockActivity.class);
				startActivity(intent);

			}
			break;

		// Ignored while the lock is off. Request codes 10, 20 and 30 tell onActivityResult which
		// change screen to open after PinLockActivity returns.
		case R.id.change_pin:

			if (lockEnabled) {
				intent = new Intent(SettingsActivity.this,
						PinLockActivity.class);
				intent.putExtra("LOCK_PASSWORD_CHANGE", true);
				intent.putExtra("CHANGE_TEXT", true);
				startActivityForResult(intent, 10);
			}
			break;

		case R.id.change_security_ques:

			if (lockEnabled) {
				intent = new Intent(SettingsActivity.this,
						PinLockActivity.class);
				intent.putExtra("LOCK_PASSWORD_CHANGE", true);
				intent.putExtra("CHANGE_TEXT", true);
				startActivityForResult(intent, 20);
			}
			break;

		case R.id.change_email_id:

			if (lockEnabled) {
				intent = new Intent(SettingsActivity.this,
						PinLockActivity.class);
				intent.putExtra("LOCK_PASSWORD_CHANGE", true);
				intent.putExtra("CHANGE_TEXT", true);
				startActivityForResult(intent, 30);
			}
			break;
		case R.id.anti_uninstall:

			AnalyticsTracker.trackEvent(
					"setting_screen",
					"anti_unistall  "
							+ !policyManager.isAdminActive(adminComponent));
			// If not yet an admin, ask the system to grant it, with the result arriving under
			// request code 100; otherwise show dialog 25 to confirm removal.
			if (!policyManager.isAdminActive(adminComponent)) {

				intent = new Intent(
						DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
				intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
						adminComponent);
				intent.putExtra(
						DevicePolicyManager.EXTRA_ADD_EXPLANATION,
						"Description");
				startActivityForResult(intent, 100);
			} else {
				showDialog(25);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The framework calls this only the first time showDialog(25) is used and keeps the dialog for
	 * later calls, so the listeners attached here persist.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = new Dialog(SettingsActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Not cancelable by Back or outside touches; only its two buttons are given handlers.
		dialog.setCancelable(false);
		if (id == 25) {

			dialog.setContentView(R.layout.admin_deactivate_dialog);

			((TextView) dialog.findViewById(R.id.textView1))
					.setTypeface(typeface);
			((TextView) dialog.findViewById(R.id.textView2))
					.setTypeface(typeface);
			Button okButton = (Button) dialog
					.findViewById(R.id.deactivate_button);
			okButton.setTypeface(typeface);

			Button cancelButton = (Button) dialog
					.findViewById(R.id.cancel_button);
			cancelButton.setTypeface(typeface);
			okButton.setOnClickListener(new AntiUninstallDeactivateListener(
					this));
			cancelButton.setOnClickListener(new AntiUninstallCancelListener(
					this));
		}
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		System.out.println("req--" + requestCode + "  result--" + resultCode);
		// A change screen opens only when PinLockActivity returns 100. For example, request 20
		// with result 100 opens SecurityQuestionActivity in change mode, while any other result
		// does nothing.
		if (requestCode == 10 && resultCode == 100) {
			Intent intent = new Intent(this, PinLockActivity.class);
			intent.putExtra("LOCK_NUM_PASSWORD_CHANGE", true);
			startActivity(intent);
		} else if (requestCode == 20 && resultCode == 100) {
			Intent intent = new Intent(this, SecurityQuestionActivity.class);
			intent.putExtra("CHANGE_SECURITY_QUESTION", true);
			startActivity(intent);
		} else if (requestCode == 30 && resultCode == 100) {
			Intent intent = new Intent(this, EmailActivity.class);
			intent.putExtra("CHANGE_RECOVER_EMAIL", true);
			startActivity(intent);
		} else if (requestCode == 100) {
			if (policyManager.isAdminActive(adminComponent)) {

				((ImageView) findViewById(R.id.anti_uninstall_imageview))
						.setImageResource(R.drawable.switch_on);
			} else {

				((ImageView) findViewById(R.id.anti_uninstall_imageview))
						.setImageResource(R.drawable.switch_off);
			}
		}
	}

	@Override
	protected void onStop() {

		super.onStop();
		startService(new Intent(this, BackgroundService.class));
	}

}
