package app.filemanager;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * OnClickListener that kills the selected processes.
 */
final class ProcessKillClickListener implements View.OnClickListener {

    /** Task manager activity that shows the process list. */
    private TaskManagerActivity activity;


    /**
     * Constructor for ProcessKillClickListener.
     * @param mainActivity  Task manager activity that shows the process list.
     */
    ProcessKillClickListener(final TaskManagerActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Kills the selected processes, then clears the selection with a new list. With nothing
     * selected it only shows a toast.
     */
    @Override
    public final void onClick(final View v) {
        int size = TaskManagerActivity.processAdapter.getSelectedItems().size();
        if (size > 0) {
            TaskManagerActivity.killProcesses(activity,
                    TaskManagerActivity.processAdapter.getSelectedItems());
            // Reset after the kill so a second tap cannot act on the same processes again.
            TaskManagerActivity.processAdapter.selectedPositions =
                    new ArrayList<>();
        } else {
            Toast.makeText(activity, "Select process for kill.", Toast.LENGTH_SHORT).show();
        }
    }

}
