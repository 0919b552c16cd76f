package app.filemanager;

/**
 * Stand-in for the analytics SDK's event call: there is no analytics server here, so an event is
 * only logged. trackEvent and logEvent are the same call under two names.
 */
public final class AnalyticsTracker
{
	public static void trackEvent(final String category, final String action)
	{
		logEvent(category, action);
	}

	public static void logEvent(final String category, final String action)
	{
		Logger.log("Event " + category + ": " + action);
	}
}
