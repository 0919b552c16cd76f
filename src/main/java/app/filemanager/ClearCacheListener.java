package app.filemanager;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

/**
 * "Clear" button handler: selects every listed process, records each kill and kills it, then
 * adjusts the memory bar.
 */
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

		// Sorted in descending order so that indices are handled from last to first.
		Collections.sort(TaskManagerActivity.processAdapter.selectedPositions);
		Collections.reverse(TaskManagerActivity.processAdapter.selectedPositions);

		ArrayList<ParcelableEntry> selectedItems = TaskManagerActivity.processAdapter.getSelectedItems();

		activity.killedAppState = KilledAppState.getInstance(activity);

		int size = selectedItems.size();
		for (int i = 0; i < size; i++) {

			long lastKilledTime = 0;
			long currentTimeMillis = System.currentTimeMillis();
			lastKilledTime = currentTimeMillis;

			String pkg = selectedItems.get(i).packageName;

			// System packages and this app are never recorded as killed, so they stay visible in
			// the list.
			if (!pkg.equals("android") && !pkg.equals("com.android.bluetooth")
					&& !pkg.equals("android.process.acore")
					&& !pkg.equals("system") && !pkg.equals("com.android.phone")
					&& !pkg.equals(activity.getPackageName())) {

				KilledAppState killedAppState = activity.killedAppState;
				// Any earlier record is removed so each package appears only once, with the newest
				// kill time.
				if (killedAppState.names.contains(pkg)) { // app already there in
																// killedappstate
																// list

					int index = killedAppState.names.indexOf(pkg);

					killedAppState.names.remove(index);
					killedAppState.times.remove(index);

				}

				killedAppState.names.add(pkg);
				killedAppState.times.add(lastKilledTime);
				KilledAppState.save();
			}

			if (!selectedItems.get(i).packageName
					.equals(activity.getPackageName())) {

				int pid = selectedItems.get(i).pid;
				android.os.Process.killProcess(pid);

				TaskManagerActivity.ProcessAdapter processAdapter2 = TaskManagerActivity.processAdapter;
				// The row is found by pid and not by index, because earlier removals shift the
				// positions.
				for (int j = 0; j < processAdapter2.items.size(); j++) {
					if (processAdapter2.items.get(j).pid == pid) {
						processAdapter2.items.remove(j);
						processAdapter2.selectedPositions.remove(Integer
								.valueOf(j));
						break;
					}
				}

				TaskManagerActivity.processAdapter.notifyDataSetChanged();

			}

		}

		if ((selectedItems.size() != 1)
				|| (!selectedItems.get(0).packageName.equals(activity
						.getPackageName()))) {
			// The memory bar change is an estimate of half a MB per killed entry (integer
			// division, so 3 entries give 1), not a measured value.
			int freedRam = selectedItems.size() / 2;

			activity.memoryProgress.setProgress(
					activity.memoryMb[1] + freedRam, activity.memoryMb[0]
							- freedRam);
		}
		TaskManagerActivity.processAdapter.selectedPositions = new ArrayList<Integer>();
	}
}
