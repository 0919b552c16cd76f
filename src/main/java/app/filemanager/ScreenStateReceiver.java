/*
 * Logs screen on and off broadcasts. On screen off, unless PathEntry.showHidden is set, it turns
 * the lock on in the main activity's lock preferences and calls PasswordGuard.enforcePassword.
 */
package app.filemanager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bridelio.filemanager.free.FileManagerActivity;

public final class  ScreenStateReceiver extends BroadcastReceiver {
	private FileManagerActivity fileManager;

	public  ScreenStateReceiver(final FileManagerActivity activity){
		fileManager = activity;
	}
		@Override
		public final void onReceive(final Context context, final Intent intent) {
			if(intent.getAction().equals(Intent.ACTION_SCREEN_ON))
			{
				Log.e("RECEIVER", "Screen On");
			} 
			else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				Log.e("RECEIVER", "Screen Off");
				 if (!PathEntry.showHidden) {
					 FileManagerActivity.getLockPreferences(fileManager).setLockEnabled(true);
					 // The broadcast's context is cast to Activity, so this receiver has to be
					 // registered through an Activity.
					 PasswordGuard.enforcePassword((Activity)context); 
				 }
			}
			
	   }
}
