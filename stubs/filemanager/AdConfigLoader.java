package filemanager;

import app.filemanager.Logger;

/**
 * Stand-in for the ad SDK's loader of its remote configuration: there is no config server here,
 * so refresh() and load() bring nothing; each keeps the time it was asked and logs.
 */
public final class AdConfigLoader
{
	private static AdConfigLoader	instance;
	private long					lastRefresh;
	private long					lastLoad;

	public static synchronized AdConfigLoader getInstance()
	{
		if (instance == null)
		{
			instance = new AdConfigLoader();
		}
		return instance;
	}

	public void refresh()
	{
		lastRefresh = System.currentTimeMillis();
		Logger.log("AdConfigLoader: refresh asked, no config server");
	}

	public void load()
	{
		lastLoad = System.currentTimeMillis();
		Logger.log("AdConfigLoader: load asked, no config server");
	}
}
