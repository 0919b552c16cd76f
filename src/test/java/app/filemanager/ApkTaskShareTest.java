/*
 * Exercises the APK manager, task manager and share screens under Robolectric by tapping through
 * them as a user would. Helpers register packages and APK files with the shadow package manager.
 * fromMenu and follow then open each screen from the previous screen's started intent, and the
 * tests assert on grid labels, toasts, outgoing intents and killed pids. Work that finishes off
 * the UI thread is awaited with waitFor, which idles the main looper between checks. The
 * KilledAppState singleton outlives a single test, so setUp clears it before every test.
 */
package app.filemanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Debug;
import android.os.Environment;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridelio.filemanager.free.FileManagerActivity;
import com.bridelio.filemanager.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/** APK manager, task manager and app sharing, reached from the home screen's menus. */
@RunWith(RobolectricTestRunner.class)
public class ApkTaskShareTest {
	/**
	 * Robolectric's application; its package manager, cache folder and own APK path are used by
	 * the tests.
	 */
	private Application app;
	/**
	 * Every package and APK archive that the screens list is registered through this shadow, so
	 * tests only see what they put here.
	 */
	private ShadowPackageManager pm;

	/**
	 * Runs before each test, so app and pm always belong to the current test's environment.
	 */
	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		pm = shadowOf(app.getPackageManager());
		// Kill records live in a process-wide singleton; each test starts from an empty one.
		forgetKilledAppState();
	}

	/** Drops the kill records' singleton, as a new process starts without it. */
	private static void forgetKilledAppState() throws Exception {
		// The field is private and static, so reflection sets it to null; the later check that
		// records are read back from their file then cannot be satisfied from memory.
		java.lang.reflect.Field f = KilledAppState.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	// ---- helpers

	private void install(String pkg, String label, String apkPath, String action, String type) throws Exception {
		// sourceDir is a fixed path that never exists, while publicSourceDir is the given file;
		// the tests show that sharing passes sourceDir and extraction copies publicSourceDir.
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = label;
		pi.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
		pi.applicationInfo.publicSourceDir = apkPath;
		pm.installPackage(pi);
		// With a null action no activity is added, so the package has no launcher entry; "No
		// Launcher" is kept out of the installed grid this way.
		if (action != null) {
			ComponentName c = new ComponentName(pkg, pkg + ".Main");
			ActivityInfo ai = pm.addActivityIfNotPresent(c);
			ai.applicationInfo = pi.applicationInfo;
			IntentFilter filter = new IntentFilter(action);
			// ACTION_MAIN gets the launcher category, and any other action gets the default one.
			// For example, ACTION_SEND with "text/plain" turns a package into a row of the share
			// grid.
			filter.addCategory(Intent.ACTION_MAIN.equals(action) ? Intent.CATEGORY_LAUNCHER : Intent.CATEGORY_DEFAULT);
			if (type != null) filter.addDataType(type);
			pm.addIntentFilterForActivity(c, filter);
		}
	}

	/**
	 * Each of up to 200 rounds first runs the main looper's posted work and only then checks,
	 * sleeping 25 ms between rounds, so the wait gives up after a few seconds with "timed out".
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			if (done.call()) return;
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/**
	 * Builds each row through getView with no recycled view, so the labels come from the adapter's
	 * full contents rather than from the rows laid out on screen.
	 */
	private static List<String> labels(AdapterView<?> grid, int textId) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View v = grid.getAdapter().getView(i, null, grid);
			out.add(((TextView) v.findViewById(textId)).getText().toString());
		}
		return out;
	}

	/**
	 * The class name is asserted before the cast, and the started intent is reused to build the
	 * activity, so its extras reach the new screen.
	 */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return (T) Robolectric.buildActivity(cls, next).setup().get();
	}

	/** Opens a left-menu entry of the home screen ("APK Manager", "Task Manager"). */
	private <T extends Activity> T fromMenu(String entry, Class<T> cls) {
		// Finds the entry's position by its row label and clicks that row, then expects the
		// matching screen to have been started.
		FileManagerActivity home = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
		ListView menu = (ListView) home.findViewById(R.id.listview_recently_viewed);
		int pos = labels(menu, R.id.recent_app_name).indexOf(entry);
		menu.performItemClick(menu.getChildAt(pos), pos, pos);
		return follow(home, cls);
	}

	/**
	 * The installed-apps row is clicked directly; for APK files the click goes to the parent of
	 * apk_txt, the row that holds that text.
	 */
	private ApkListActivity apkList(boolean installed) {
		ApkManagerActivity manager = fromMenu("APK Manager", ApkManagerActivity.class);
		View row = installed ? manager.findViewById(R.id.installed_apk)
				: (View) manager.findViewById(R.id.apk_txt).getParent();
		row.performClick();
		return follow(manager, ApkListActivity.class);
	}

	/**
	 * Failing here with the label as message makes a missing row clear, rather than clicking
	 * position -1.
	 */
	private static void tapItem(AdapterView<?> grid, String label, int textId) {
		int pos = labels(grid, textId).indexOf(label);
		assertTrue(label, pos >= 0);
		grid.performItemClick(null, pos, pos);
	}

	/**
	 * Only the most recently created dialog is searched, so the dialog must have been opened by
	 * the tap just before.
	 */
	private static void tapDialogButton(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(id).performClick();
	}

	/**
	 * Each call consumes one started intent, so calls must follow the taps that started them, in
	 * order.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	// ---- job 1: installed apps

	@Test
	public void installedAppsGridAndItsOptions() throws Exception {
		// Small arbitrary content; the extract check compares the copy with it byte for byte.
		File apk = new File(app.getCacheDir(), "alpha.apk");
		Files.write(apk.toPath(), new byte[] { 'P', 'K', 3, 4, 42 });
		install("com.example.alpha", "Alpha Notes", apk.getPath(), Intent.ACTION_MAIN, null);
		install("com.example.beta", "Beta Chat", apk.getPath(), Intent.ACTION_MAIN, null);
		install("com.example.hidden", "No Launcher", apk.getPath(), null, null);
		// gone.apk is never written, so this app's APK cannot be read.
		install("com.example.gone", "Gone App", new File(app.getCacheDir(), "gone.apk").getPath(), Intent.ACTION_MAIN, null);

		ApkListActivity list = apkList(true);
		assertTrue(labels(list.gridView, R.id.textview).containsAll(Arrays.asList("Alpha Notes", "Beta Chat")));
		assertFalse(labels(list.gridView, R.id.textview).contains("No Launcher"));

		tapItem(list.gridView, "Alpha Notes", R.id.textview);
		tapDialogButton(R.id.exract_apk);
		// The result arrives as a toast once the copy has run, so the test polls for it.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Alpha Notes Extracted Successfully.", ShadowToast.getTextOfLatestToast());
		// The copy is named after the app's label and placed in NeoFileExplorer under external
		// storage.
		File copy = new File(Environment.getExternalStorageDirectory(), "NeoFileExplorer/Alpha Notes.apk");
		assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(copy.toPath()));

		// An app whose APK can't be read is not reported as extracted.
		ShadowToast.reset();
		// The toast was reset just before, so the wait below can only succeed on the new toast.
		tapItem(list.gridView, "Gone App", R.id.textview);
		tapDialogButton(R.id.exract_apk);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Gone App can't be extracted.", ShadowToast.getTextOfLatestToast());

		tapItem(list.gridView, "Alpha Notes", R.id.textview);
		tapDialogButton(R.id.share_apk);
		// The share intent carries the label, the package name and sourceDir as source_file.
		Intent share = next(list);
		assertEquals(ShareSingleAppActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("Alpha Notes", share.getStringExtra("app_name"));
		assertEquals("com.example.alpha", share.getStringExtra("package_name"));
		assertEquals("/data/app/com.example.alpha/base.apk", share.getStringExtra("source_file"));

		tapItem(list.gridView, "Alpha Notes", R.id.textview);
		tapDialogButton(R.id.run_apk);
		// Run starts the launcher component that install registered for the package.
		assertEquals("com.example.alpha", next(list).getComponent().getPackageName());

		tapItem(list.gridView, "Alpha Notes", R.id.textview);
		tapDialogButton(R.id.properties_apk);
		Intent props = next(list);
		assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, props.getAction());
		assertEquals(Uri.parse("package:com.example.alpha"), props.getData());

		tapItem(list.gridView, "Alpha Notes", R.id.textview);
		tapDialogButton(R.id.uninstall_apk);
		Intent delete = next(list);
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals(Uri.parse("package:com.example.alpha"), delete.getData());
		// The package is removed from pm before the broadcast, and the grid is checked only after
		// the broadcast has been handled. This shows that the grid updates on the removal
		// broadcast, not on the uninstall tap.
		pm.removePackage("com.example.alpha");
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.alpha")));
		ShadowLooper.idleMainLooper();
		List<String> after = labels(list.gridView, R.id.textview);
		assertFalse(after.contains("Alpha Notes"));
		assertTrue(after.contains("Beta Chat"));
	}

	/**
	 * Depth-first search that includes the root and returns the first view of the class, or null.
	 */
	private static <V extends View> V find(View root, Class<V> cls) {
		if (cls.isInstance(root)) return cls.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				V v = find(((ViewGroup) root).getChildAt(i), cls);
				if (v != null) return v;
			}
		return null;
	}

	/** Taps the search icon of the action bar and types the text. */
	private static void search(Activity a, String text) throws Exception {
		// The SearchView exists only once the action icon has been tapped, so the icon is tapped
		// only when the search box is not found yet; a second search reuses the open box.
		View decor = a.getWindow().getDecorView();
		if (find(decor, SearchView.class) == null)
			find(decor, android.support.v7.view.menu.ActionMenuItemView.class).performClick();
		find(decor, SearchView.class).setQuery(text, false);
	}

	// ---- job 2: APK files

	private File apkFile(String path, String pkg, String label) throws Exception {
		// Each file holds its package name followed by " bytes". setPackageArchiveInfo makes pm
		// report the given PackageInfo for that path, which is where the grid's label comes from.
		File f = new File(Environment.getExternalStorageDirectory(), path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), (pkg + " bytes").getBytes());
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = label;
		pm.setPackageArchiveInfo(f.getPath(), pi);
		return f;
	}

	@Test
	public void apkFilesGridAndItsOptions() throws Exception {
		// One file is in a subfolder and one at the root, and both are listed, while notes.txt is
		// not. The scan therefore goes into subfolders and keeps only APKs.
		File gamma = apkFile("Download/gamma.apk", "com.example.gamma", "Gamma Game");
		File delta = apkFile("delta.apk", "com.example.delta", "Delta Tool");
		Files.write(new File(Environment.getExternalStorageDirectory(), "notes.txt").toPath(), "x".getBytes());

		ApkListActivity list = apkList(false);
		// The grid is assigned only once the scan has finished.
		waitFor(() -> list.gridView != null);
		List<String> shown = labels(list.gridView, R.id.textview);
		assertEquals(2, shown.size());
		assertTrue(shown.containsAll(Arrays.asList("Gamma Game", "Delta Tool")));

		tapItem(list.gridView, "Gamma Game", R.id.textview);
		// A file that is not installed cannot be run, so its dialog hides the run option.
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.run_apk).getVisibility());
		tapDialogButton(R.id.exract_apk);
		// On the file grid, the extract button starts an install view of the file with the APK
		// mime type.
		Intent install = next(list);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(gamma), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());

		tapItem(list.gridView, "Gamma Game", R.id.textview);
		tapDialogButton(R.id.share_apk);
		Intent share = next(list);
		assertEquals(ShareSingleAppActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("Gamma Game", share.getStringExtra("app_name"));
		assertEquals("com.example.gamma", share.getStringExtra("package_name"));
		assertEquals(gamma.getAbsolutePath(), share.getStringExtra("source_file"));

		// On the file grid, uninstall deletes the file itself and drops only its row.
		tapItem(list.gridView, "Delta Tool", R.id.textview);
		tapDialogButton(R.id.uninstall_apk);
		assertFalse(delta.exists());
		assertTrue(gamma.exists());
		assertEquals(Arrays.asList("Gamma Game"), labels(list.gridView, R.id.textview));

		// The breadcrumb's first tab leads back to the APK manager.
		((ViewGroup) list.findViewById(R.id.clickablepath_layout)).getChildAt(0).performClick();
		// Tapping the first breadcrumb tab finishes the list screen.
		assertTrue(list.isFinishing());
	}

	// ---- the search box of both grids

	@Test
	public void searchFiltersBothGridsByLabelIgnoringCase() throws Exception {
		install("com.example.alpha", "Alpha Notes", "/x.apk", Intent.ACTION_MAIN, null);
		install("com.example.beta", "Beta Chat", "/x.apk", Intent.ACTION_MAIN, null);
		ApkListActivity apps = apkList(true);
		search(apps, "NOTES");
		waitFor(() -> apps.gridView.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("Alpha Notes"), labels(apps.gridView, R.id.textview));
		search(apps, "");
		// Waits for more than the two packages installed here, meaning the full list is back.
		waitFor(() -> apps.gridView.getAdapter().getCount() > 2);
		assertTrue(labels(apps.gridView, R.id.textview).containsAll(Arrays.asList("Alpha Notes", "Beta Chat")));

		apkFile("gamma.apk", "com.example.gamma", "Gamma Game");
		apkFile("delta.apk", "com.example.delta", "Delta Tool");
		ApkListActivity files = apkList(false);
		waitFor(() -> files.gridView != null);
		search(files, "game");
		waitFor(() -> files.gridView.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("Gamma Game"), labels(files.gridView, R.id.textview));
		search(files, "zzz");
		// No label contains "zzz", so the filtered grid is empty.
		waitFor(() -> files.gridView.getAdapter().getCount() == 0);
		search(files, "");
		waitFor(() -> files.gridView.getAdapter().getCount() == 2);

		// A file deleted while a search shows it stays out of the grid when the search is cleared.
		search(files, "game");
		// The uninstall below is made while the filter shows only Gamma, so clearing the filter
		// must not bring the deleted file back.
		waitFor(() -> files.gridView.getAdapter().getCount() == 1);
		tapItem(files.gridView, "Gamma Game", R.id.textview);
		tapDialogButton(R.id.uninstall_apk);
		search(files, "");
		waitFor(() -> files.gridView.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("Delta Tool"), labels(files.gridView, R.id.textview));
	}

	// ---- job 3: task manager

	private static ActivityManager.RunningAppProcessInfo proc(String pkg, int pid) {
		// A process whose package list holds only its own package name.
		return new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[] { pkg });
	}

	/**
	 * The app's own process takes pid 100 and the others take 101 to 103. The wait uses the static
	 * processAdapter, so shown is the row count expected after loading: 4 normally, and 2 once one
	 * and two are recorded as killed.
	 */
	private TaskManagerActivity taskManager(int shown) throws Exception {
		install("android", "Android System", "/x.apk", null, null);
		install("com.example.one", "One", "/x.apk", null, null);
		install("com.example.two", "Two", "/x.apk", null, null);
		ActivityManager am = (ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Arrays.asList(proc(app.getPackageName(), 100), proc("android", 101),
				proc("com.example.one", 102), proc("com.example.two", 103)));
		TaskManagerActivity tm = fromMenu("Task Manager", TaskManagerActivity.class);
		waitFor(() -> TaskManagerActivity.processAdapter.getCount() == shown);
		return tm;
	}

	private static List<String> rows(TaskManagerActivity tm) {
		return labels((ListView) tm.findViewById(R.id.listview_taskmanager), R.id.running_process_name);
	}

	/**
	 * The row is rebuilt through getView after the tap, so the check reads the checkbox state the
	 * adapter keeps for that position.
	 */
	private static void tapRow(TaskManagerActivity tm, String label) {
		ListView lv = (ListView) tm.findViewById(R.id.listview_taskmanager);
		int pos = rows(tm).indexOf(label);
		lv.performItemClick(null, pos, pos);
		View row = lv.getAdapter().getView(pos, null, lv);
		assertTrue(((android.widget.CheckBox) row.findViewById(R.id.running_process_checkbox)).isChecked());
	}

	/** Robolectric's activity manager answers no memory figures; this one gives each pid its own. */
	@Implements(ActivityManager.class)
	public static class ProcessMemoryShadow extends ShadowActivityManager {
		/**
		 * Each pid gets pid * 10 as otherPrivateDirty, for example 1020 for pid 102, so the rows
		 * have distinct, known memory figures.
		 */
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
			for (int i = 0; i < pids.length; i++) {
				infos[i] = new Debug.MemoryInfo();
				infos[i].otherPrivateDirty = pids[i] * 10;
			}
			return infos;
		}
	}

	@Test
	@Config(shadows = ProcessMemoryShadow.class)
	public void taskManagerListsMemoryAndKillsCheckedRows() throws Exception {
		// This instance is kept so the icon can be compared by bitmap after the rows shift.
		android.graphics.drawable.BitmapDrawable twoIcon = icon();
		pm.setApplicationIcon("com.example.one", icon());
		pm.setApplicationIcon("com.example.two", twoIcon);
		TaskManagerActivity tm = taskManager(4);
		// The app's own process comes first as "File Manager", and the others follow in process
		// order.
		assertEquals(Arrays.asList("File Manager", "Android System", "One", "Two"), rows(tm));
		View row = ((ListView) tm.findViewById(R.id.listview_taskmanager)).getAdapter().getView(2, null, null);
		assertNotNull(((android.widget.ImageView) row.findViewById(R.id.running_process_icon)).getDrawable());

		// The bar shows used and free memory, which add up to the total of /proc/meminfo.
		String[] meminfo = new String(Files.readAllBytes(new File("/proc/meminfo").toPath())).split("\n");
		// Reads the host's /proc/meminfo, keeps only the digits of its first line (kB) and divides
		// by 1024. For example, 2048000 kB gives 2000 MB.
		int totalMb = Integer.parseInt(meminfo[0].replaceAll("\\D", "")) / 1024;
		StorageUsageView bar = (StorageUsageView) tm.findViewById(R.id.cutom_progress);
		// usedMb and freeMb are private fields of the bar, read through the field helper.
		int used = field(bar, "usedMb"), free = field(bar, "freeMb");
		assertEquals(totalMb, used + free);
		assertTrue(used > 0 && free > 0);

		// With no row checked, stop only shows a toast and kills nothing, so all four rows remain.
		tm.findViewById(R.id.stop_process).performClick();
		assertEquals("Select process for kill.", ShadowToast.getTextOfLatestToast());
		assertEquals(4, rows(tm).size());

		tapRow(tm, "One");
		tm.findViewById(R.id.stop_process).performClick();
		// Only the checked row's pid, 102, is killed, and pid 103 is untouched.
		assertTrue(ShadowProcess.wasKilled(102));
		assertFalse(ShadowProcess.wasKilled(103));
		assertEquals(Arrays.asList("File Manager", "Android System", "Two"), rows(tm));
		// Two moved up into One's row and shows its own icon there.
		row = ((ListView) tm.findViewById(R.id.listview_taskmanager)).getAdapter().getView(2, null, null);
		// Row 2 now holds Two, and its icon must be Two's own bitmap, not the one One's row showed
		// before.
		assertSame(twoIcon.getBitmap(), ((android.graphics.drawable.BitmapDrawable)
				((android.widget.ImageView) row.findViewById(R.id.running_process_icon)).getDrawable()).getBitmap());
	}

	/**
	 * Each call makes a new 2x2 bitmap, so icons from separate calls are never the same object.
	 */
	private android.graphics.drawable.BitmapDrawable icon() {
		return new android.graphics.drawable.BitmapDrawable(app.getResources(),
				android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888));
	}

	/**
	 * Builds a set so the comparison ignores order.
	 */
	private static Set<Object> set(Object... items) {
		return new HashSet<Object>(Arrays.asList(items));
	}

	/**
	 * Reads a private int field by reflection.
	 */
	private static int field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.getInt(o);
	}

	@Test
	@Config(shadows = ProcessMemoryShadow.class)
	public void clearKillsAllButThisAppAndHidesOnlyUnprotectedOnes() throws Exception {
		// Clear kills every process except the app's own pid 100, and only the app's row stays.
		TaskManagerActivity tm = taskManager(4);
		tm.findViewById(R.id.clear_cache).performClick();
		assertEquals(Arrays.asList("File Manager"), rows(tm));
		assertFalse(ShadowProcess.wasKilled(100));
		assertTrue(ShadowProcess.wasKilled(101) && ShadowProcess.wasKilled(102) && ShadowProcess.wasKilled(103));
		StorageUsageView bar = (StorageUsageView) tm.findViewById(R.id.cutom_progress);
		// After clearing, the bar's used and free memory still add up to the total in memoryMb[0].
		assertEquals(tm.memoryMb[0], field(bar, "usedMb") + field(bar, "freeMb"));

		// Killed apps stay off the list for ten minutes; the protected "android" is never recorded.
		assertEquals(set("com.example.one", "com.example.two"), new HashSet<Object>(KilledAppState.getInstance(tm).names));
		// A new process reads the records back from their file.
		forgetKilledAppState();
		// After the singleton is cleared, One and Two stay hidden, so only two rows are expected.
		TaskManagerActivity again = taskManager(2);
		assertEquals(Arrays.asList("File Manager", "Android System"), rows(again));
	}

	// ---- job 4: share this app

	@Test
	public void shareItSendsStoreLinkToChatAppsAndTheApkToOthers() throws Exception {
		// Two share targets that accept plain text; the first package name gets the link, and the
		// other gets the APK.
		install("com.whatsapp", "Chat", "/x.apk", Intent.ACTION_SEND, "text/plain");
		install("com.example.mailer", "Mailer", "/x.apk", Intent.ACTION_SEND, "text/plain");
		FileManagerActivity home = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
		home.findViewById(R.id.shareit_rl).performClick();
		ShareSingleAppActivity share = follow(home, ShareSingleAppActivity.class);
		AdapterView<?> grid = (AdapterView<?>) share.findViewById(R.id.gridview);
		assertEquals(set("Chat", "Mailer"), new HashSet<Object>(labels(grid, R.id.textView1)));

		tapItem(grid, "Chat", R.id.textView1);
		// Share targets are started for a result, so the intent is taken from the for-result
		// queue.
		Intent link = shadowOf(share).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_SEND, link.getAction());
		assertEquals("text/plain", link.getType());
		assertEquals("com.whatsapp", link.getPackage());
		assertEquals("File Manager", link.getStringExtra(Intent.EXTRA_SUBJECT));
		// The text ends with the app's store page address, so any text before it may change
		// without failing this check.
		assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).endsWith(
				"http://play.google.com/store/apps/details?id=com.bridelio.filemanager.free"));

		tapItem(grid, "Mailer", R.id.textView1);
		Intent file = shadowOf(share).getNextStartedActivityForResult().intent;
		assertEquals("*/*", file.getType());
		assertEquals("com.example.mailer", file.getPackage());
		assertEquals(Uri.fromFile(new File(app.getApplicationInfo().sourceDir)), file.getParcelableExtra(Intent.EXTRA_STREAM));

		// A RESULT_OK answer from the target finishes the share screen.
		shadowOf(share).receiveResult(file, Activity.RESULT_OK, null);
		assertTrue(share.isFinishing());
	}
}
