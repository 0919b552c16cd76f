/*
 * Starts the launcher activity under Robolectric, reads the label of each row in its category
 * list, checks that the ad banner ended up hidden, then takes the activity through pause, stop and
 * destroy and fails on any error-level log line from the whole run.
 */
package com.bridelio.filemanager.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

	@Test
	public void launcherStartsListsTheSevenCategoriesAndStopsCleanly() {
		ActivityController<FileManagerActivity> controller = Robolectric.buildActivity(FileManagerActivity.class).setup();
		FileManagerActivity activity = controller.get();
		// Runs work posted to the main thread during setup, such as the banner's failed ad
		// request, so the hide has already happened when visibility is checked.
		ShadowLooper.idleMainLooper();

		ListView categories = (ListView) activity.findViewById(R.id.listView1);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < categories.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for each position.
			View row = categories.getAdapter().getView(i, null, categories);
			names.add(((TextView) row.findViewById(R.id.textview)).getText().toString());
		}
		assertEquals("[All Files, Pictures, Music, Videos, Documents, Bluetooth, Hidden Files]", names.toString());
		// No ad server here: the banner hides itself once its request fails.
		assertEquals(View.GONE, activity.findViewById(R.id.file_manager_adView).getVisibility());

		controller.pause().stop().destroy();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Any log at ERROR priority or above fails the test, with its tag and message as the
			// failure text.
			assertTrue(item.tag + ": " + item.msg, item.type < Log.ERROR);
		}
	}
}
