package app.filemanager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the analytics SDK's store of report results: keeps in memory the body and HTTP code
 * of each sent report and the ids of the failed ones. save() has no file here: it logs the counts.
 */
public final class ReportStore
{
	private final Map<String, String>	sentBodies		= new HashMap<String, String>();
	private final Map<String, Integer>	responseCodes	= new HashMap<String, Integer>();
	private final Set<String>			failed			= new HashSet<String>();

	public synchronized void markSent(final String reportId, final String body, final int responseCode)
	{
		sentBodies.put(reportId, body);
		responseCodes.put(reportId, responseCode);
		failed.remove(reportId);
	}

	public synchronized void markFailed(final String reportId)
	{
		failed.add(reportId);
	}

	public synchronized void save()
	{
		Logger.log("ReportStore: " + sentBodies.size() + " reports sent, " + failed.size() + " failed, kept in memory");
	}
}
