/*
 * Robolectric tests of the home screen. start() launches FileManagerActivity from the package's
 * launch intent and idles the main looper, and setUp makes AsyncTasks run inline, so a click
 * followed by an idle has finished its work. Tests observe effects through popped start intents,
 * the latest dialog filtered by owner, toasts, preference files and the two SlidingMenus'
 * contentView.currentItem: 0 after the left menu opens, 1 closed, 2 after the right menu opens.
 * Preferences and files stay across several start() calls within one test, which the review and
 * pro-dialog tests use to count starts.
 */
package com.bridelio.filemanager.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import app.filemanager.AllFileActivity;
import app.filemanager.ApkManagerActivity;
import app.filemanager.BrowseActivity;
import app.filemanager.BuyProDialog;
import app.filemanager.FileItem;
import app.filemanager.SlidingMenu;
import app.filemanager.HelpActivity;
import app.filemanager.Clipboard;
import app.filemanager.PinLockActivity;
import app.filemanager.SettingsActivity;
import app.filemanager.ShareSingleAppActivity;
import app.filemanager.TaskManagerActivity;

/** The home screen's jobs, started from the launcher and driven by clicks. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// AsyncTasks run in place; their results arrive when the main looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private ActivityController<FileManagerActivity> start() {
		// The launch intent comes from the package manager, so it requires a MAIN/LAUNCHER entry
		// in the manifest.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<FileManagerActivity> controller = Robolectric.buildActivity(FileManagerActivity.class, launch).setup();
		ShadowLooper.idleMainLooper();
		return controller;
	}

	private static void clickRow(ListView list, int position) {
		// getView builds a fresh row so the click carries a real view; the position is also passed
		// as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		ShadowLooper.idleMainLooper();
	}

	private static Intent next(Activity activity) {
		// Pops the most recent plain start, or returns null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertScreen(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	private static void assertView(String uri, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	/** The review dialog if it is the one the activity showed last, else null. */
	private static Dialog reviewDialog(Activity activity) {
		Dialog dialog = shownDialog(activity);
		// The review dialog is recognised by its rate_it_button.
		return dialog != null && dialog.findViewById(R.id.rate_it_button) != null ? dialog : null;
	}

	/** The dialog the activity showed last, or null when its latest dialog is not showing. */
	private static Dialog shownDialog(Activity activity) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog may belong to an earlier activity in the test or be dismissed already,
		// so both owner and showing are checked.
		return dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity ? dialog : null;
	}

	private void setNetwork(boolean up) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Up is a connected Wi-Fi network; down leaves no active network at all.
		shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void categoriesOpenTheirListsBluetoothItsFolderAndHiddenFilesTheProDialog() {
		FileManagerActivity activity = start().get();
		ListView categories = (ListView) activity.findViewById(R.id.listView1);
		String[] lists = { "All Files", "Pictures", "Music", "Videos", "Documents" };
		// Rows 0 to 4 each open the file list with their category name as the main-folder extra.
		for (int i = 0; i < lists.length; i++) {
			clickRow(categories, i);
			Intent intent = next(activity);
			assertScreen(AllFileActivity.class, intent);
			assertEquals(lists[i], intent.getStringExtra("EXTRA_MAIN_FOLDER_NAME"));
		}

		clickRow(categories, 5);
		Intent browse = next(activity);
		assertScreen(BrowseActivity.class, browse);
		assertEquals("Bluetooth", browse.getStringExtra("EXTRA_MAIN_FOLDER_NAME"));
		String folder = browse.getStringExtra("EXTRA_SUB_FOLDER_NAME");
		// The folder extra is empty or names a directory called bluetooth in any case, depending
		// on what storage holds.
		assertTrue(folder, folder.isEmpty() || new File(folder).getName().equalsIgnoreCase("bluetooth"));

		// Row 6, hidden files, starts nothing and shows the pro dialog instead.
		clickRow(categories, 6);
		assertNull(next(activity));
		assertTrue(shownDialog(activity) instanceof BuyProDialog);
	}

	@Test
	public void toolbarIconsOpenTheMenusAndBackOrATapOnTheContentClosesThem() {
		FileManagerActivity activity = start().get();
		SlidingMenu left = FileManagerActivity.getMoreFunctionsMenu(activity);
		SlidingMenu right = FileManagerActivity.getOptionsMenu(activity);
		// The menus' views are the activity's, inside the menus.
		assertSame(left.menu, activity.findViewById(R.id.listview_recently_viewed).getParent().getParent());
		assertSame(right.menu, activity.findViewById(R.id.settings_rl).getParent().getParent());

		activity.findViewById(R.id.more_functions).performClick();
		// The open animation is posted, so one second of looper time lets it finish; the content
		// then sits the left menu's full width to the right.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(0, left.contentView.currentItem);
		assertEquals(left.menu.getWidth(), (int) left.contentView.getTranslationX());
		activity.onBackPressed();
		assertEquals(1, left.contentView.currentItem);
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.other_options).performClick();
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(2, right.contentView.currentItem);
		// The right menu moves the content left by its width, hence the negative offset.
		assertEquals(-right.menu.getWidth(), (int) right.contentView.getTranslationX());
		// A down and up at the same point 50 ms apart are a tap on the content, which closes the
		// open menu.
		right.contentView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		right.contentView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(1, right.contentView.currentItem);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void rotatingResizesTheOpenMenu() {
		ActivityController<FileManagerActivity> controller = start();
		FileManagerActivity activity = controller.get();
		SlidingMenu left = FileManagerActivity.getMoreFunctionsMenu(activity);
		activity.findViewById(R.id.more_functions).performClick();

		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		// The expected width is 45% of the screen width, truncated: 800 pixels wide gives 360;
		// both menus and the open left menu's offset follow it.
		int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.45f);
		assertEquals(width, left.menu.getLayoutParams().width);
		assertEquals(width, (int) left.contentView.getTranslationX());
		assertEquals(width, FileManagerActivity.getOptionsMenu(activity).menu.getLayoutParams().width);
	}

	@Test
	public void optionsRowsCloseTheMenuAndStartTheirScreens() {
		FileManagerActivity activity = start().get();
		SlidingMenu right = FileManagerActivity.getOptionsMenu(activity);
		int[] rows = { R.id.settings_rl, R.id.feedback_rl, R.id.shareit_rl, R.id.moreapps_rl, R.id.help_rl };
		Intent[] started = new Intent[rows.length];
		// Each row is clicked with the right menu open and must close the menu before its start is
		// collected.
		for (int i = 0; i < rows.length; i++) {
			activity.findViewById(R.id.other_options).performClick();
			activity.findViewById(rows[i]).performClick();
			assertEquals(1, right.contentView.currentItem);
			started[i] = next(activity);
		}
		assertScreen(SettingsActivity.class, started[0]);
		assertEquals(Intent.ACTION_SEND, started[1].getAction());
		assertEquals("message/rfc822", started[1].getType());
		assertArrayEquals(new String[] { "feedback@developer.example" }, started[1].getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertScreen(ShareSingleAppActivity.class, started[2]);
		assertEquals("File Manager", started[2].getStringExtra("app_name"));
		assertEquals("com.bridelio.filemanager.free", started[2].getStringExtra("package_name"));
		// The share screen is given the path of this app's installed package file.
		assertEquals(app.getApplicationInfo().sourceDir, started[2].getStringExtra("source_file"));
		assertView("market://search?q=pub:Example Publisher", started[3]);
		assertScreen(HelpActivity.class, started[4]);
	}

	@Test
	public void leftMenuOpensTheManagersAndTheFilesOpenedInTheBrowser() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "Notes");
		folder.mkdirs();
		File note = new File(folder, "plan.txt");
		// An empty file under Notes, so the folder's grid holds it at position 0.
		new FileOutputStream(note).close();
		// The browser opens the file and lists it under Recently Viewed.
		Intent open = new Intent(app, BrowseActivity.class).putExtra("EXTRA_MAIN_FOLDER_NAME", "All Files")
				.putExtra("EXTRA_SUB_FOLDER_NAME", folder.getPath());
		BrowseActivity browser = Robolectric.buildActivity(BrowseActivity.class, open).setup().get();
		ShadowLooper.idleMainLooper();
		GridView grid = (GridView) browser.findViewById(R.id.gridview);
		grid.performItemClick(null, 0, 0);
		// Opening the file from the browser views it and records it, so it appears later in the
		// home screen's recent list.
		assertView(Uri.fromFile(note).toString(), next(browser));

		FileManagerActivity activity = start().get();
		SlidingMenu left = FileManagerActivity.getMoreFunctionsMenu(activity);
		ListView recent = (ListView) activity.findViewById(R.id.listview_recently_viewed);
		Class<?>[] managers = { ApkManagerActivity.class, TaskManagerActivity.class };
		// The recent list's first two rows are the APK and task managers; each click closes the
		// left menu.
		for (int i = 0; i < managers.length; i++) {
			activity.findViewById(R.id.more_functions).performClick();
			clickRow(recent, i);
			assertScreen(managers[i], next(activity));
			assertEquals(1, left.contentView.currentItem);
		}

		// The file's row is searched for; the last match wins, and -1 stays when none is found and
		// makes clickRow fail.
		int row = -1;
		for (int i = 0; i < recent.getCount(); i++)
			if (((FileItem) recent.getItemAtPosition(i)).name.equals("plan.txt"))
				row = i;
		activity.findViewById(R.id.more_functions).performClick();
		clickRow(recent, row);
		Intent viewer = next(activity);
		assertView(Uri.fromFile(note).toString(), viewer);
		// The viewer intent carries the file's type worked out from its name.
		assertEquals("text/plain", viewer.getType());
		assertEquals(1, left.contentView.currentItem);

		// With no app for the file, a toast says so.
		shadowOf(app).checkActivities(true);
		clickRow(recent, row);
		assertEquals("No application can perform this action.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOffersTheReviewFromTheSecondExitAndRateItEndsIt() {
		setNetwork(true);
		FileManagerActivity first = start().get();
		// The first exit finishes at once; the exit count persists in Review_pref_data across
		// starts.
		first.onBackPressed();
		assertTrue(first.isFinishing());
		assertNull(reviewDialog(first));

		FileManagerActivity second = start().get();
		second.onBackPressed();
		// From the second exit, with a network, back shows the review dialog instead of finishing.
		Dialog review = reviewDialog(second);
		assertFalse(second.isFinishing());
		review.findViewById(R.id.rate_it_button).performClick();
		assertView("market://details?id=com.bridelio.filemanager.free", next(second));
		// Rate it opens the store page, marks the review done and finishes, so the third exit
		// shows nothing.
		assertTrue(prefs("Review_pref_data").getBoolean("ReviewDone", false));
		assertTrue(second.isFinishing());

		FileManagerActivity third = start().get();
		third.onBackPressed();
		assertNull(reviewDialog(third));
		assertTrue(third.isFinishing());
	}

	@Test
	public void reviewNeedsImprovementMailsLaterClosesAndNoNetworkNoDialog() {
		// A stored count of 1 makes this first exit behave like the second one above.
		prefs("Review_pref_data").edit().putInt("count", 1).commit();
		setNetwork(true);
		FileManagerActivity activity = start().get();
		activity.onBackPressed();
		// Needs improvement sends a mail to support and finishes.
		reviewDialog(activity).findViewById(R.id.needs_improve_button).performClick();
		Intent mail = next(activity);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "support@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Needs to improve File Manager"));
		assertTrue(activity.isFinishing());

		activity = start().get();
		activity.onBackPressed();
		reviewDialog(activity).findViewById(R.id.later_button).performClick();
		// Later starts nothing and leaves ReviewDone false, so the review stays due.
		assertNull(next(activity));
		assertTrue(activity.isFinishing());
		assertFalse(prefs("Review_pref_data").getBoolean("ReviewDone", false));

		// Without a network, back finishes with no dialog.
		setNetwork(false);
		activity = start().get();
		activity.onBackPressed();
		assertNull(reviewDialog(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void proDialogComesOnEveryThirdStartAndBuyNowOpensTheProStorePage() {
		for (int run = 1; run <= 6; run++) {
			ActivityController<FileManagerActivity> controller = start();
			FileManagerActivity activity = controller.get();
			Dialog dialog = shownDialog(activity);
			// The pro dialog comes on start 3 and start 6, where run % 3 == 0.
			assertEquals("start " + run, run % 3 == 0, dialog instanceof BuyProDialog);
			if (run == 3) {
				dialog.findViewById(R.id.buy_now).performClick();
				assertView("market://details?id=com.bridelio.filemanager.pro", next(activity));
				// Buy now's start also sits in the for-result queue with request code 100.
				assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);
				assertFalse(dialog.isShowing());
			} else if (run == 6) {
				dialog.findViewById(R.id.buy_later).performClick();
				assertNull(next(activity));
				assertFalse(dialog.isShowing());
			}
			// Each start is fully destroyed, so the only thing carried to the next one is the
			// stored start count.
			controller.pause().stop().destroy();
		}

		// Hidden Files shows the other form of the dialog; its Buy now opens the same page.
		FileManagerActivity activity = start().get();
		// Hidden Files shows the other form of the dialog.
		clickRow((ListView) activity.findViewById(R.id.listView1), 6);
		Dialog dialog = shownDialog(activity);
		dialog.findViewById(R.id.buy_now).performClick();
		assertView("market://details?id=com.bridelio.filemanager.pro", next(activity));
		assertFalse(dialog.isShowing());
	}

	/** A lock-settings backup as it outlives a reinstall: enabled, PIN, email, question, answer. */
	private static void writeBackup() throws Exception {
		// Properties.store writes plain key=value lines into a hidden folder on external storage,
		// where a reinstall does not remove them.
		Properties backup = new Properties();
		backup.setProperty("ENABLE_PASSWORD", "true");
		backup.setProperty("NUMBER_PASSWORD", "4321");
		backup.setProperty("RECOVERY_EMAIL", "me@mail.example");
		backup.setProperty("SECURITY_QUESTION", "Pet?");
		backup.setProperty("SECURITY_ANSWER", "cat");
		File file = new File(Environment.getExternalStorageDirectory(), ".com.bridelio.filemanager/.FM_LOCK");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		backup.store(out, null);
		out.close();
	}

	@Test
	public void firstInstallYesRestoresTheLockSettingsAndTheDialogDoesNotComeBack() throws Exception {
		writeBackup();
		ActivityController<FileManagerActivity> controller = start();
		FileManagerActivity activity = controller.get();
		Dialog dialog = shownDialog(activity);
		// With a backup and no settings, the first start shows dialog 21; yes restores the lock.
		dialog.findViewById(R.id.yes_button).performClick();
		// removeDialog drops it (Robolectric's removeDialog does not dismiss on screen).
		assertNull(shadowOf(activity).getDialogById(21));
		SharedPreferences settings = prefs("FILE_MANAGER_SETTING");
		assertTrue(settings.getBoolean("ENABLE_PASSWORD", false));
		assertEquals("4321", settings.getString("NUMBER_PASSWORD", null));
		assertEquals("me@mail.example", settings.getString("RECOVERY_EMAIL", null));
		assertEquals("Data restore successfully.", ShadowToast.getTextOfLatestToast());
		// The restored lock is on, so the PIN screen is started right away.
		assertScreen(PinLockActivity.class, next(activity));
		controller.pause().stop().destroy();

		activity = start().get();
		assertNull(shownDialog(activity));
	}

	@Test
	public void firstInstallNoDeletesTheHiddenFoldersAndTheDialogDoesNotComeBack() throws Exception {
		writeBackup();
		// A file inside the hidden-files folder, so that deleting the folder has content to
		// remove.
		File hidden = new File(Environment.getExternalStorageDirectory(), ".com.bridelio.filemanager/.FM_HF/a");
		hidden.mkdirs();
		new FileOutputStream(new File(hidden, "secret.jpg")).close();
		ActivityController<FileManagerActivity> controller = start();
		FileManagerActivity activity = controller.get();
		shownDialog(activity).findViewById(R.id.no_button).performClick();
		// Idling lets any work the no button posts finish before the folder is checked.
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(activity).getDialogById(21));
		// The whole .FM_HF folder is gone, and the lock stays off.
		assertFalse(hidden.getParentFile().exists());
		assertFalse(prefs("FILE_MANAGER_SETTING").getBoolean("ENABLE_PASSWORD", false));
		controller.pause().stop().destroy();

		activity = start().get();
		assertNull(shownDialog(activity));
	}

	@Test
	public void closingTheHomeScreenEmptiesTheClipboard() {
		ActivityController<FileManagerActivity> controller = start();
		// The clipboard is set after start, so only the destroy can be what empties it.
		Clipboard.instance = new Clipboard();
		Clipboard.instance.values = new String[] { "/sdcard/a.txt" };
		Clipboard.instance.cutMode = true;
		// Destroying the home screen leaves the clipboard with null values and cut mode off.
		controller.pause().stop().destroy();
		assertNull(Clipboard.instance.values);
		assertFalse(Clipboard.instance.cutMode);
	}
}
