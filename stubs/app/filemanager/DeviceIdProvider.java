package app.filemanager;

/**
 * Stand-in for the analytics SDK's device identifier (a SHA-1 of the phone's IMEI). The app asks
 * for no phone-state permission, so there is no IMEI to hash: getDeviceId() has none and answers
 * null, which ImeiHashTask leaves out of the report.
 */
public final class DeviceIdProvider
{
	public static byte[] getDeviceId()
	{
		return null;
	}
}
