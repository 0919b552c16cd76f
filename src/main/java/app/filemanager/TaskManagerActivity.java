/*
 * Shows running app processes with a device memory bar and kills the ones the user picks. onCreate
 * reads memory from /proc/meminfo, creates the static processAdapter and starts LoadProcessesTask.
 * That task builds entries off the UI thread, streams them into the adapter, then fills in each
 * one's memory. ClearCacheListener and the static killProcesses reach the list only through
 * processAdapter. KilledAppState keeps package names and kill times in two parallel lists, so a
 * killed app stays off a freshly loaded list for ten minutes. The rest sizes the banner ad and
 * pauses or resumes its handler.
 */
package app.filemanager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMRequest;
import com.bridelio.filemanager.free.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TaskManagerActivity extends ActionBarActivity {

	private ActivityManager activityManager;
	private ActivityManager.MemoryInfo memoryInfo;
	StorageUsageView memoryProgress;

	/**
	 * Holds {total, free} in MB from readMemoryMb; killProcesses reads it again to redraw the bar.
	 */
	int[] memoryMb;
	private Typeface typeface;
	MMAdView adView;
	private AdHandler refreshHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_manager);

		// init ads

		this.adView = (MMAdView) this.findViewById(R.id.task_manager_adView);

		// initialize the ad
		MMRequest request = new MMRequest();

		this.adView.setMMRequest(request);
		this.adView.getAd();
		// Now that we have completed setting up the adview we can size it to
		// the screen
		updateAdSize();
		this.adView.setListener(new TaskManagerAdRequestListener(this));
		refreshHandler = new AdHandler(adView);

		// end init ads

		updateAdSize();

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setCustomView(R.layout.custom_actionbar_taskmanager);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		// get typeface from assets folder
		typeface = Typeface.createFromAsset(getAssets(),
				"champagne_limousines.ttf");
		((TextView) findViewById(R.id.filemanager_heading)).setTypeface(typeface);
		((TextView) findViewById(R.id.filemanager_heading))
				.setText("Task Manager");

		memoryProgress = (StorageUsageView) findViewById(R.id.cutom_progress);

		// readMemoryMb returns zeros when reading /proc/meminfo fails, which draw no bar; index 0
		// is total MB and index 1 is free MB.
		memoryMb = readMemoryMb();
		// Arguments are free MB then used MB: with total 2000 and free 500 the bar gets 500 and
		// 1500.
		memoryProgress.setProgress(memoryMb[1], memoryMb[0] - memoryMb[1]);

		ListView lv = (ListView) findViewById(R.id.listview_taskmanager);
		// Assigned to the static field before the task starts and before the listeners are
		// attached, since all of them reach the list through it.
		processAdapter = new ProcessAdapter(this);
		lv.setAdapter(processAdapter);

		processNames = new ArrayList<String>();

		// An AsyncTask instance runs only once, so a reload needs a new LoadProcessesTask.
		LoadProcessesTask loadProcessesTask = new LoadProcessesTask();
		loadProcessesTask.execute();

		lv.setOnItemClickListener(new SelectionClickListener(this));
		((ImageView) findViewById(R.id.clear_cache))
				.setOnClickListener(new ClearCacheListener(this));
		((ImageView) findViewById(R.id.stop_process))
				.setOnClickListener(new ProcessKillClickListener(this));
	}

	/**
	 * Reads /proc/meminfo through cat and returns {totalMb, freeMb}, taken from its first two
	 * lines, which are expected to be total and free memory in kB; {0, 0} if the read fails.
	 */
	private static int[] readMemoryMb() {
		int[] memoryMb = new int[2];
		String[] lines;
		InputStream is;

		String[] command = { "/system/bin/cat", "/proc/meminfo" };
		ProcessBuilder processBuilder = new ProcessBuilder(command);
		Process process;

		String text = "";
		try {
			process = processBuilder.start();
			is = process.getInputStream();
			int numRead = 0;
			byte[] buf = new byte[1024];
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// Reads in 1024-byte chunks until read returns -1, collecting all output in memory.
			while ((numRead = is.read(buf)) != -1) {
				os.write(buf, 0, numRead);
			}
			is.close();
			text = new String(os.toByteArray());

			lines = text.split("\n");

			// total
			String total = lines[0];
			// Drops the unit after the last space, then keeps the token after the new last space:
			// "MemTotal:  2048000 kB" gives "2048000".
			total = total.substring(0, total.lastIndexOf(" "));
			total = total.substring(total.lastIndexOf(" ") + 1);
			long totalRam = Long.parseLong(total);

			// free
			String free = lines[1];
			free = free.substring(0, free.lastIndexOf(" "));
			free = free.substring(free.lastIndexOf(" ") + 1);
			long freeRam = Long.parseLong(free);

			// kB to MB by integer division: 2048000 kB gives 2000.
			memoryMb[0] = (int) totalRam / 1024;
			memoryMb[1] = (int) freeRam / 1024;

		} catch (IOException e) {
			// Only IOException lands here; a line with no space or a non-numeric field throws an
			// unchecked exception to the caller instead.
			e.printStackTrace();
			return memoryMb;
		}
		return memoryMb;
	}

	/**
	 * Backs the process list; ClearCacheListener and killProcesses change items and
	 * selectedPositions directly, and selectedPositions holds indexes into items.
	 */
	public final class ProcessAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		ArrayList<ProcessEntry> items = new ArrayList<ProcessEntry>();
		ArrayList<Integer> selectedPositions = new ArrayList<Integer>();

		private TaskManagerActivity host;
		TaskManagerActivity activity;
		private ImageMemoryCache imageCache;

		public ProcessAdapter(TaskManagerActivity activity) {
			host = TaskManagerActivity.this;
			this.activity = activity;
			inflater = (LayoutInflater) activity
					.getSystemService(LAYOUT_INFLATER_SERVICE);

			// Use a quarter of the maximum heap (in KB) for the icon cache.
			final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024L) / 4;

			// Worked size: a 64 MB heap limit is 65536 KB, giving 16384.
			imageCache = new ImageMemoryCache(this, cacheSize);
		}

		/**
		 * Maps each stored position to its item in the order the positions were stored, so
		 * ClearCacheListener's descending order carries over; a position past the end of items
		 * throws IndexOutOfBoundsException.
		 */
		public ArrayList<ProcessEntry> getSelectedItems() {
			ArrayList<ProcessEntry> selected = new ArrayList<ProcessEntry>();

			for (int i = 0; i < selectedPositions.size(); i++) {
				selected.add(items.get(selectedPositions.get(i)));
			}

			return selected;
		}

		@Override
		public int getCount() {

			return items.size();

		}

		@Override
		public Object getItem(int position) {

			return items.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.task_manager_process_layout, null);
			}

			ImageView icon = (ImageView) convertView
					.findViewById(R.id.running_process_icon);
			// Icons are fetched from the cache under the key "IMAGE_" plus the package name.
			icon.setImageBitmap(imageCache.get("IMAGE_" + items.get(position).packageName));

			TextView t = (TextView) convertView
					.findViewById(R.id.running_process_name);
			t.setText(items.get(position).label.toString());
			// Uses the activity's typeface field, which onCreate sets before the adapter exists.
			t.setTypeface(typeface);
			CheckBox cb = (CheckBox) convertView
					.findViewById(R.id.running_process_checkbox);
			// The checkbox is set both ways because a recycled row may still show another row's
			// state; contains compares Integer values, not indexes.
			if (selectedPositions.contains(position)) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}

			return convertView;
		}
	}

	/**
	 * doInBackground runs off the UI thread; entries reach the adapter only through
	 * publishProgress, whose onProgressUpdate runs on the UI thread.
	 */
	public final class LoadProcessesTask extends
			AsyncTask<Object, ProcessEntry, Void> {
		private TaskManagerActivity activity;

		public LoadProcessesTask() {
			activity = TaskManagerActivity.this;
		}

		@Override
		protected final Void doInBackground(Object... params) {
			return collectProcesses();
		}

		@Override
		protected final void onProgressUpdate(ProcessEntry... values) {

			// A call with an entry appends it; an empty call, used after memory figures are set,
			// only redraws.
			if (values.length != 0) {
				processAdapter.items.add(values[0]);
			}

			processAdapter.notifyDataSetChanged();
		}

		private Void collectProcesses() {

			activity.activityManager = (ActivityManager) activity
					.getSystemService(Context.ACTIVITY_SERVICE);

			activity.memoryInfo = new ActivityManager.MemoryInfo();

			activity.activityManager.getMemoryInfo(activity.memoryInfo);

			// Loads the saved kill records before the loop consults them.
			activity.killedAppState = KilledAppState.getInstance(activity);

			List<ActivityManager.RunningAppProcessInfo> runningProcesses = activity.activityManager
					.getRunningAppProcesses();

			ArrayList<Integer> pidsList = new ArrayList<Integer>();

			ArrayList<ProcessEntry> listedEntries = new ArrayList<ProcessEntry>();

			int processCount = runningProcesses.size();
			for (int i = 0; i < processCount; i++) {

				String packageName = runningProcesses.get(i).pkgList[0];

				String appName = "";

				long lastKilledTime = 0;

				activity.lastCheckTime = System.currentTimeMillis();

				KilledAppState state = activity.killedAppState;
				int killedIndex;
				if (state.names.contains(packageName)
						&& (killedIndex = state.names.indexOf(packageName)) >= 0) {
					// times runs in step with names, so the same index gives this package's kill
					// time.
					lastKilledTime = state.times.get(killedIndex);
				}

				boolean showApp = true;
				if (lastKilledTime != 0) {

					// a killed app is shown again 10 minutes after it was killed
					if (activity.lastCheckTime > lastKilledTime + 600000) {
						showApp = true;
					} else {
						showApp = false;

					}
				}

				if (showApp == true) {

					int appSize = 0;
					try {
						// Size is the APK file length at sourceDir: 5242880 bytes becomes 5120 KB;
						// an unknown package keeps 0.
						appSize = (int) new File(activity.getPackageManager()
								.getApplicationInfo(packageName, 0).sourceDir)
								.length();
						appSize /= 1024; // KB
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					try {
						ApplicationInfo app = activity.getPackageManager()
								.getApplicationInfo(packageName, 0);

						appName = activity.getPackageManager()
								.getApplicationLabel(app).toString();
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					// pidsList and listedEntries are filled in step, so index i in each refers to
					// the same process, which the memory loop below relies on.
					int pid = Integer.valueOf(runningProcesses.get(i).pid);

					pidsList.add(pid);

					ProcessEntry entry = new ProcessEntry(pid,
							appName, packageName, appSize);

					listedEntries.add(entry);

					// A record whose ten minutes have passed is removed and saved, so the app is
					// no longer tracked as killed.
					if (activity.killedAppState.names.contains(packageName)) { // app
																				// already
																				// there
																				// in
																				// killedappstate
																				// list
						int index = activity.killedAppState.names.indexOf(packageName);
						activity.killedAppState.names.remove(index);
						activity.killedAppState.times.remove(index);
						KilledAppState.save();
					}

					// Posted before its memory is known; the same object is updated in the loop
					// below and shown on the next redraw.
					publishProgress(entry);
				}

			}

			// converting to int[]
			int asize = pidsList.size();
			int[] pidsToInfo = new int[asize];
			for (int i = 0; i < asize; i++) {
				pidsToInfo[i] = pidsList.get(i);
			}

			// The results come back in the order of pidsToInfo, so processMemory[i] belongs to
			// listedEntries.get(i).
			android.os.Debug.MemoryInfo[] processMemory = activity.activityManager
					.getProcessMemoryInfo(pidsToInfo);

			int memoryInfoLength = processMemory.length;
			for (int i = 0; i < memoryInfoLength; i++) {
				// Private dirty memory in KB becomes MB as a float: 30720 gives 30.0.
				listedEntries.get(i).memoryMb = ((float) processMemory[i]
						.getTotalPrivateDirty()) / 1024;
				// No entry is passed, so onProgressUpdate only redraws the list with the new
				// figure.
				publishProgress();
			}

			return null;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateAdSize();
	}

	/**
	 * Picks one of three banner sizes: wider than 728dp gives 728x90, at least 480dp gives 480x60,
	 * else 320x50. Layout params take pixels from applyDimension, while setWidth and setHeight get
	 * the dp numbers. At density 2.0 on a 1080 pixel screen, 728dp is 1456px, too wide, and 480dp
	 * is 960px, so params become 960 by 120 pixels.
	 */
	private void updateAdSize() {
		if (adView != null) {
			// update ad size
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			int screenWidthLimit = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 728, getResources()
							.getDisplayMetrics());
			if (screenWidth > screenWidthLimit) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 728,
								getResources().getDisplayMetrics()),
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 90,
								getResources().getDisplayMetrics()));
				adView.setLayoutParams(params);
				adView.setWidth(728);
				adView.setHeight(90);
				adView.setGravity(Gravity.CENTER_HORIZONTAL);
			} else if (screenWidth >= (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 480, getResources()
							.getDisplayMetrics())) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 480,
								getResources().getDisplayMetrics()),
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 60,
								getResources().getDisplayMetrics()));
				adView.setLayoutParams(params);
				adView.setWidth(480);
				adView.setHeight(60);
				adView.setGravity(Gravity.CENTER_HORIZONTAL);
			} else {

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 320,
								getResources().getDisplayMetrics()),
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 50,
								getResources().getDisplayMetrics()));
				adView.setLayoutParams(params);
				adView.setWidth(320);
				adView.setHeight(50);
				adView.setGravity(Gravity.CENTER_HORIZONTAL);

			}
		}
	}

	/**
	 * Static, so listeners and killProcesses reach the list without an activity reference; it
	 * holds the last created adapter.
	 */
	static ProcessAdapter processAdapter = null;
	/**
	 * Kill records shared by the loading task and killProcesses; names and times are parallel
	 * lists.
	 */
	KilledAppState killedAppState;

	private long lastCheckTime;
	private ArrayList<String> processNames;

	/**
	 * Kills the given rows and drops them from the list: each kill is recorded in KilledAppState
	 * (except for the protected packages), this app itself is never killed, and the memory bar
	 * is adjusted. Used by both the Clear and the Kill buttons.
	 */
	static void killProcesses(TaskManagerActivity activity,
			ArrayList<ProcessEntry> selectedItems) {
		activity.killedAppState = KilledAppState.getInstance(activity);

		int size = selectedItems.size();
		for (int i = 0; i < size; i++) {

			long lastKilledTime = 0;
			long currentTimeMillis = System.currentTimeMillis();
			lastKilledTime = currentTimeMillis;

			String pkg = selectedItems.get(i).packageName;

			// Protected system packages and this app get no kill record, so they are never hidden
			// from the list; the protected ones are still killed below.
			if (!pkg.equals("android") && !pkg.equals("com.android.bluetooth")
					&& !pkg.equals("android.process.acore")
					&& !pkg.equals("system") && !pkg.equals("com.android.phone")
					&& !pkg.equals(activity.getPackageName())) {

				KilledAppState killedAppState = activity.killedAppState;
				// An existing record is removed first so each package appears once, with its
				// newest time at the end of the lists.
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

			// This app's own process is never killed or removed from the list.
			if (!selectedItems.get(i).packageName
					.equals(activity.getPackageName())) {

				int pid = selectedItems.get(i).pid;
				android.os.Process.killProcess(pid);

				// Rows are matched by pid, not by position, so the order of selectedItems does not
				// matter; remove(Integer.valueOf(j)) drops the value j from selectedPositions, not
				// the element at index j.
				for (int j = 0; j < processAdapter.items.size(); j++) {
					if (processAdapter.items.get(j).pid == pid) {
						processAdapter.items.remove(j);
						processAdapter.selectedPositions.remove(Integer
								.valueOf(j));
						break;
					}
				}

				TaskManagerActivity.processAdapter.notifyDataSetChanged();

			}

		}

		// Skipped only when the sole selected row is this app; an empty selection still runs, with
		// freedRam 0.
		if ((selectedItems.size() != 1)
				|| (!selectedItems.get(0).packageName.equals(activity
						.getPackageName()))) {
			// Integer half of the row count: 5 rows give 2, added to free and taken from used.
			int freedRam = selectedItems.size() / 2;

			activity.memoryProgress.setProgress(
					activity.memoryMb[1] + freedRam, activity.memoryMb[0]
							- activity.memoryMb[1] - freedRam);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (refreshHandler != null) {
			// Removes pending messages with what-code 4 from the ad handler while the screen is
			// hidden; onResume sends that message again.
			refreshHandler.removeMessages(4);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (refreshHandler != null) {
			refreshHandler.sendEmptyMessage(4);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		PasswordGuard.enforcePassword(TaskManagerActivity.this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Starts BackgroundService each time the screen stops.
		startService(new Intent(this, BackgroundService.class));
	}
}
