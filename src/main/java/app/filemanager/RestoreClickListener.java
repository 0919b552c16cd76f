package app.filemanager;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bridelio.filemanager.free.FileManagerActivity;

/**
 * OnClickListener that restores the saved password settings.
 */
public final class  RestoreClickListener implements View.OnClickListener {

	/** Main activity for this particular implementation of the app. */
	private FileManagerActivity fileManager;

	/**
	 * Constructor for RestoreClickListener.
	 * @param mainActivity  Main activity for this particular implementation of the app.
	 */
	public  RestoreClickListener(final FileManagerActivity mainActivity) {
		fileManager = mainActivity;
	}

	/**
	 * Restores password settings from storage, then saves the lock settings and closes dialog
	 * 21 whether or not anything was loaded.
	 */
	@Override
	public final void onClick(final View v) {
		// PasswordStore reads through this static activity, so it is set before loadSettings.
		PasswordStore.activity = fileManager;
		if (PasswordStore.instance == null) {
			PasswordStore.instance = new PasswordStore();
		}
		String[] strings = PasswordStore.loadSettings();
		if (strings != null) {
			// The stored array is ordered: enabled flag as "true" or other, password, email, hint,
			// recovery answer.
			if(strings[0].equals("true")){
				FileManagerActivity.getLockPreferences(fileManager).setPasswordEnabled(true);
			}else{
				FileManagerActivity.getLockPreferences(fileManager).setPasswordEnabled(false);
			}
			FileManagerActivity.getLockPreferences(fileManager).savePin(strings[1]);
			FileManagerActivity.getLockPreferences(fileManager).setEmail(strings[2]);
			FileManagerActivity.getLockPreferences(fileManager).setSecurityQuestion(strings[3]);
			FileManagerActivity.getLockPreferences(fileManager).setSecurityAnswer(strings[4]);
			Toast.makeText(fileManager.getApplicationContext(), 
					"Data restore successfully.",
					Toast.LENGTH_LONG).show();
			// With a restored password, the lock screen opens at once.
			if(strings[0].equals("true")){
				Intent intent = new Intent(fileManager.getApplicationContext(), PinLockActivity.class);
				fileManager.startActivity(intent); 
			}
		}
		FileManagerActivity.getLockPreferences(fileManager).save();
		fileManager.removeDialog(21);
	}

}
