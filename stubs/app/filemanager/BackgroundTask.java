package app.filemanager;

/**
 * Stand-in for the analytics SDK's unit of sender work (ImeiHashTask, QueueDrainTask). ReportSender
 * runs its tasks in place: they only keep and log.
 */
public abstract class BackgroundTask implements Runnable
{
}
