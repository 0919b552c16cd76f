package filemanager;

import app.filemanager.Logger;

/**
 * Stand-in for the ad SDK's session tracker: start() keeps the time the session started and logs
 * it; there is no ad server to tell.
 */
public final class AdSessionTracker
{
	private static AdSessionTracker	instance;
	private long					sessionStart;

	public static synchronized AdSessionTracker getInstance()
	{
		if (instance == null)
		{
			instance = new AdSessionTracker();
		}
		return instance;
	}

	public void start()
	{
		sessionStart = System.currentTimeMillis();
		Logger.log("AdSessionTracker: session started at " + sessionStart);
	}
}
