package app.filemanager;

import android.util.Log;

/**
 * Stand-in for the analytics SDK's log: writes to android.util.Log under one tag the messages whose
 * priority is at least level (callers that log errors test level themselves first).
 */
public final class Logger
{
	private static final String	TAG		= "Analytics";

	public static int			level	= Log.DEBUG;

	public static void log(final int priority, final String message)
	{
		if (priority >= level)
		{
			Log.println(priority, TAG, message);
		}
	}

	public static void log(final String message)
	{
		log(Log.DEBUG, message);
	}

	public static void logStackTrace(final int priority, final String trace)
	{
		log(priority, trace);
	}
}
