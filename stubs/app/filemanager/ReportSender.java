package app.filemanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import filemanager.ReportManager;

/**
 * Stand-in for the analytics SDK's report sender, one per API key. There is no analytics server
 * here and nothing leaves the device: start() collects the device values into a report
 * (ImeiHashTask) that waits in pending; stop() drains pending (QueueDrainTask), and each report is
 * marked failed in the manager's store through ReportSenderCallback. The tasks run in place.
 */
public final class ReportSender
{
	public String									deviceId;
	boolean											enabled;
	final Map<StoreKeys, Object>					values	= new HashMap<StoreKeys, Object>();
	final Map<String, Map<StoreKeys, Object>>		pending	= new LinkedHashMap<String, Map<StoreKeys, Object>>();
	private final String							apiKey;
	private final ReportManager						manager;
	private int										reportCount;

	public ReportSender(final Context context, final String apiKey, final ReportManager manager)
	{
		this.apiKey = apiKey;
		this.manager = manager;
	}

	public void start()
	{
		new ImeiHashTask(this).run();
	}

	public void stop()
	{
		new QueueDrainTask(this).run();
	}

	void initialize()
	{
		enabled = true;
		Logger.log("ReportSender: sender for " + apiKey + " enabled");
	}

	/** Queues the values collected so far as one report: there is no server to send it to. */
	void send()
	{
		String reportId;
		Map<StoreKeys, Object> report = new HashMap<StoreKeys, Object>(values);
		synchronized (this)
		{
			reportId = apiKey + "-" + (++reportCount);
			pending.put(reportId, report);
		}
		Logger.log("ReportSender: report " + reportId + " queued, " + report.size() + " values");
	}

	/** Empties pending; with no server, every report in it is marked failed. */
	void drain()
	{
		List<String> reportIds;
		synchronized (this)
		{
			reportIds = new ArrayList<String>(pending.keySet());
			pending.clear();
		}
		ReportSenderCallback callback = new ReportSenderCallback(manager.reportStore);
		for (String reportId : reportIds)
		{
			callback.onReportFailed(reportId);
		}
	}
}
