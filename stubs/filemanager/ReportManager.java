package filemanager;

import android.content.Context;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

import app.filemanager.ReportSender;
import app.filemanager.ReportStore;

/**
 * Stand-in for the analytics SDK's report manager: one per process, it keeps the report store,
 * the senders by API key and the sender last started, which the home screen stops on destroy.
 */
public final class ReportManager
{
	public static ReportManager	instance;

	public ReportStore			reportStore;
	public Map					senders	= new HashMap();
	public ReportSender			activeSender;

	/** The key that a sender reports the device under: the device's Android ID (null if none). */
	public static String resolveKey(final Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
