/*
 * Background task that initializes its ReportSender when it is not yet enabled, adds the device
 * identifier bytes to the sender's values when one is available, and sends the report, logging any
 * failure instead of throwing it.
 */
package app.filemanager;

import android.util.Log;

import java.nio.ByteBuffer;

final class ImeiHashTask extends BackgroundTask
{
	private ReportSender owner;
	
	ImeiHashTask(ReportSender owner)
	{
		this.owner = owner;
	}
	
	@Override public final void run()
	{
		if (!owner.enabled)
		{
			owner.initialize();
		}
		
		try
		{
			byte[] identifier = DeviceIdProvider.getDeviceId();
			if (identifier != null)
			{
				owner.values.put(StoreKeys.Sha1Imei, ByteBuffer.wrap(identifier));
			}
			// Send runs even when no identifier was obtained, so the report goes out without that
			// entry.
			owner.send();
		}
		catch (Throwable t)
		{
			Logger.logStackTrace(Log.ERROR, "\n" + Log.getStackTraceString(t));
		}
	}
}
