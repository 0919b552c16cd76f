/*
 * Clears the whole task list: marks every row of the shared process adapter as selected, kills
 * those processes through TaskManagerActivity.killProcesses, then empties the selection again.
 */
package app.filemanager;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

final class ClearCacheListener implements View.OnClickListener {
	private TaskManagerActivity activity;

	ClearCacheListener(TaskManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		TaskManagerActivity.processAdapter.selectedPositions = new ArrayList<Integer>();

		for (int i = 0; i < TaskManagerActivity.processAdapter.items.size(); i++) {
			TaskManagerActivity.processAdapter.selectedPositions.add(i);
		}

		// Sorting then reversing leaves the positions in descending order, e.g. 3 rows give [2, 1,
		// 0].
		Collections.sort(TaskManagerActivity.processAdapter.selectedPositions);
		Collections.reverse(TaskManagerActivity.processAdapter.selectedPositions);

		ArrayList<ProcessEntry> selectedItems = TaskManagerActivity.processAdapter.getSelectedItems();

		TaskManagerActivity.killProcesses(activity, selectedItems);
		TaskManagerActivity.processAdapter.selectedPositions = new ArrayList<Integer>();
	}
}
