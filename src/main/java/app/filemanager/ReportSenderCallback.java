/*
 * Records the outcome of a report upload in a ReportStore: success logs the HTTP code and text,
 * marks the report sent with its body and code, then saves; failure logs and marks it failed
 * without saving.
 */
package app.filemanager;

public final class ReportSenderCallback {
    public final void onReportSent(int responseCode, String responseText, String reportIdentifier, String messageBody) { Logger.log("FlurryDataSender: report "+reportIdentifier+" sent. HTTP response: "+responseCode+" : "+responseText); this.store.markSent(reportIdentifier, messageBody, responseCode); this.store.save(); }
    public final void onReportFailed(String reportIdentifier) { Logger.log("FlurryDataSender: could not send report "+reportIdentifier); this.store.markFailed(reportIdentifier); }
    ReportSenderCallback(ReportStore store) { this.store=store; }
    public ReportSenderCallback() {}
    private ReportStore store;
}
