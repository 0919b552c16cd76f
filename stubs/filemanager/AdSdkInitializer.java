package filemanager;

import android.content.Context;

import app.filemanager.Logger;

/**
 * Stand-in for the ad SDK's start-up call: there is no ad server to register with, so it keeps
 * the application context and logs.
 */
public final class AdSdkInitializer
{
	private static Context	appContext;

	public static void initialize(final Context context)
	{
		appContext = context.getApplicationContext();
		Logger.log("AdSdkInitializer: initialized for " + appContext.getPackageName());
	}
}
