/*
 * Toggles the clicked position in the process adapter's selected list, then redraws the list so
 * the change shows.
 */
package app.filemanager;

import android.view.View;
import android.widget.AdapterView;

import java.util.Collections;

final class SelectionClickListener implements AdapterView.OnItemClickListener {
	private TaskManagerActivity owner;

	SelectionClickListener(TaskManagerActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (TaskManagerActivity.processAdapter.selectedPositions.contains(position)) {
			// Integer.valueOf makes remove take the value, not treat position as an index into the
			// list.
			TaskManagerActivity.processAdapter.selectedPositions.remove(Integer.valueOf(position));
		} else {
			TaskManagerActivity.processAdapter.selectedPositions.add(position);
			// Sorting and then reversing after each add keeps the list in descending order; for
			// example, adding 3 to [5, 1] gives [5, 3, 1].
			Collections.sort(TaskManagerActivity.processAdapter.selectedPositions);
			Collections.reverse(TaskManagerActivity.processAdapter.selectedPositions);
		}

		TaskManagerActivity.processAdapter.notifyDataSetChanged();
	}
}
