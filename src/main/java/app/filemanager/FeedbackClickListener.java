/*
 * On click, opens an email composer for feedback whose subject names the app and its version.
 * Afterwards, if a second activity was supplied, it calls that activity's onUpdate. Only the
 * second reference is checked for null.
 */
package app.filemanager;

import android.view.View;

import com.bridelio.filemanager.free.FileManagerActivity;

public final class FeedbackClickListener implements View.OnClickListener {
    private final FileManagerActivity activity;
    private final FileManagerActivity parentActivity;

    public FeedbackClickListener(final FileManagerActivity activity, final FileManagerActivity parentActivity) {
        this.activity = activity;
        this.parentActivity = parentActivity;
    }

    @Override
    public final void onClick(final View view) {
        ThumbnailQueue.sendFeedbackEmail(this.activity, "support@mail.example", "Needs to improve " + ThumbnailQueue.getAppLabel(this.activity));
        if (this.parentActivity != null) {
            this.parentActivity.onUpdate();
        }
    }
}
