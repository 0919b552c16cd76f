package app.filemanager;

import android.util.Log;

final class QueueDrainTask extends BackgroundTask {
    QueueDrainTask(ReportSender sender) { this.sender=sender; }
    /**
     * The size check holds the sender's lock, but draining happens outside it; any error is
     * logged.
     */
    @Override public final void run() { try { boolean shouldDrain; synchronized (this.sender) { shouldDrain=this.sender.pending.size()>0; } if (shouldDrain) { this.sender.drain(); } } catch (Throwable error) { Logger.logStackTrace(Log.ERROR, "\n" + Log.getStackTraceString(error)); } }
    private ReportSender sender;
}
