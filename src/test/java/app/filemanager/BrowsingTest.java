/*
 * Exercises browsing end to end under Robolectric. setUp builds a known folder tree, with three
 * files of fixed size and modification time, under mounted external storage, and AsyncTasks run
 * inline. Helpers open AllFileActivity and BrowseActivity with the category and folder extras,
 * then read the state back from adapters, the breadcrumb bar, PathHistory's static lists and
 * dialogs. After every tap they idle the main looper, so a listing is complete before it is read.
 * Thumbnails are the exception: they are made on worker threads, so that test polls.
 */
package app.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * The browsing jobs of issue 6, on folders and pictures that each test makes under the external
 * storage, driven through the screens' own taps, menus and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {
	/**
	 * The test folder. It holds Beta/inner, alpha, .hidden and three files whose sizes and times
	 * fix the sort orders.
	 */
	private File root;

	@Before
	public void setUp() throws Exception {
		// AsyncTasks run in place, so every listing is complete once the main looper is idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// External storage is reported as mounted so the screens list it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		root = new File(Environment.getExternalStorageDirectory(), "root");
		new File(root, "Beta/inner").mkdirs();
		new File(root, "alpha").mkdirs();
		new File(root, ".hidden").mkdirs();
		// Sizes are 300, 100 and 400 bytes, and times are 3000, 1000 and 2000 seconds. Largest
		// first gives e.txt, c.txt, Delta.pdf; newest first gives c.txt, e.txt, Delta.pdf.
		write(new File(root, "c.txt"), 300, 3000);
		write(new File(root, "Delta.pdf"), 100, 1000);
		write(new File(root, "e.txt"), 400, 2000);
	}

	@Test
	public void allFilesListsStorageRootsAndARowOpensThatFolder() throws Exception {
		File parent = makeRoots();
		AllFileActivity all = allFiles("All Files");
		List<String> rows = rows(all);
		// The numbered folder "0" is listed as "sdcard0", and the external storage's own folder is
		// listed by its name. The empty folder is left out.
		assertTrue(rows.toString(), rows.contains("sdcard0") && rows.contains(root.getParentFile().getName()));
		assertFalse(rows.contains("empty"));

		Intent intent = tapRow(all, "sdcard0");
		assertEquals(BrowseActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("All Files", intent.getStringExtra("EXTRA_MAIN_FOLDER_NAME"));
		assertEquals(new File(parent, "0").getAbsolutePath(), intent.getStringExtra("EXTRA_SUB_FOLDER_NAME"));
		assertFalse(intent.hasExtra("EXTRA_PMVD_FOLDER_VALUES"));
		// The started screen lists the contents of the "0" folder.
		assertEquals(Arrays.asList("x.txt"), names(start(intent)));
	}

	@Test
	public void picturesListsTheMediaFoldersAndOpensOneWithItsPicturesOnly() throws Exception {
		File camera = new File(root, "Camera");
		write(new File(camera, "b.png"), 1, 1);
		write(new File(camera, "a.jpg"), 1, 1);
		write(new File(camera, "notes.txt"), 1, 1);
		write(new File(root, "alpha/z.jpg"), 1, 1);
		// Two of these paths are in Camera and one is in alpha, while notes.txt is not reported at
		// all.
		Images.paths = new String[] { camera + "/b.png", root + "/alpha/z.jpg", camera + "/a.jpg" };
		// Registers Images under the "media" authority, so the screen's media queries reach it.
		Robolectric.setupContentProvider(Images.class, "media");

		AllFileActivity pictures = allFiles("Pictures");
		// Each folder of a reported picture appears once, in name order ignoring case, so the two
		// Camera paths make one row.
		assertEquals(Arrays.asList("alpha", "Camera"), rows(pictures));
		Intent intent = tapRow(pictures, "Camera");
		assertEquals("Pictures", intent.getStringExtra("EXTRA_MAIN_FOLDER_NAME"));
		assertEquals(camera.getAbsolutePath(), intent.getStringExtra("EXTRA_SUB_FOLDER_NAME"));
		// The folder is opened with only its pictures, in name order, and notes.txt is left out
		// although it is in Camera.
		assertEquals(Arrays.asList("a.jpg", "b.png"), names(start(intent)));
		// The screen closed the media cursor after reading it.
		assertTrue(Images.cursor.isClosed());
	}

	@Test
	public void longPressOnACategoryRowShowsItsPropertiesAndOkClosesThem() throws Exception {
		File parent = makeRoots();
		AllFileActivity all = allFiles("All Files");
		// The listener is called directly with a null view, at the row's position in the adapter.
		ListView list = (ListView) all.findViewById(R.id.listview);
		for (String name : new String[] { "sdcard0", "Stick" }) {
			int position = rows(all).indexOf(name);
			list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(name, text(dialog, R.id.property_name));
			assertEquals("Folder", text(dialog, R.id.property_type));
			// The path shown is the folder that contains the storage, not the storage folder
			// itself.
			assertEquals(parent.getAbsolutePath(), text(dialog, R.id.property_path));
			// Ok removes the dialog, so the next long-press builds it anew (under Robolectric a
			// removed dialog is only forgotten, not closed).
			dialog.findViewById(R.id.ok_btn_click).performClick();
			assertNull(shadowOf(all).getDialogById(14));
		}
	}

	@Test
	public void foldersOpenAsTabsAndTabsAndBackGoBack() throws Exception {
		// The controller is kept so a later part of the test can drive the activity's lifecycle.
		ActivityController<BrowseActivity> controller = browse(root);
		BrowseActivity browse = controller.get();
		// Dot-named folders are left out; files keep theirs.
		assertEquals(Arrays.asList("alpha", "Beta", "c.txt", "Delta.pdf", "e.txt"), names(browse));
		tap(browse, "Beta");
		tap(browse, "inner");
		assertEquals(Arrays.asList("All Files", "root", "Beta", "inner"), tabs(browse));
		// PathHistory.names holds one absolute path per tab, and index 3 is the innermost folder.
		assertEquals(new File(root, "Beta/inner").getAbsolutePath(), PathHistory.names.get(3));

		// Tapping a tab drops every tab after it and its history entry, then lists that folder.
		tab(browse, 1).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("All Files", "root"), tabs(browse));
		assertEquals(2, PathHistory.names.size());
		assertEquals("alpha", names(browse).get(0));

		tap(browse, "Beta");
		// Back steps up one folder while there is a tab to return to; at the first folder it
		// finishes the screen and empties the history.
		browse.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("All Files", "root"), tabs(browse));
		assertEquals("alpha", names(browse).get(0));
		assertFalse(browse.isFinishing());
		browse.onBackPressed();
		assertTrue(browse.isFinishing());
		assertEquals(0, PathHistory.names.size());

		// The heading tab has no folder: tapping it leaves the screen.
		browse = browse(root).get();
		// Tapping the heading tab finishes the screen and clears the tab buttons.
		tab(browse, 0).performClick();
		assertTrue(browse.isFinishing());
		assertEquals(0, PathHistory.buttons.size());
	}

	@Test
	public void tappingAFileOpensItsViewerOrSaysNoneCanAndAddsItToRecent() throws Exception {
		BrowseActivity browse = browse(root).get();
		tap(browse, "Delta.pdf");
		// Opening a file starts a view intent with the file's URI and the mime type of its
		// extension.
		Intent view = shadowOf(browse).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(new File(root, "Delta.pdf")), view.getData());
		assertEquals("application/pdf", view.getType());
		// The opened file is placed at position 3 of the recent list.
		assertEquals("Delta.pdf", RecentAppsManager.getInstance(browse).adapter.items.get(3).name);

		// With activity checking on, starting an intent that nothing resolves fails, which gives
		// the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(browse, "c.txt");
		// The file is still added to the recent list even though nothing could open it, and it
		// pushes Delta.pdf down to position 4.
		assertEquals("No application can perform this action.", ShadowToast.getTextOfLatestToast());
		assertEquals("c.txt", RecentAppsManager.getInstance(browse).adapter.items.get(3).name);
		assertEquals("Delta.pdf", RecentAppsManager.getInstance(browse).adapter.items.get(4).name);

		// A new process reads the list back from its file.
		java.lang.reflect.Field instance = RecentAppsManager.class.getDeclaredField("instance");
		// Clearing the private static instance makes the next getInstance read the list again
		// instead of returning the cached one.
		instance.setAccessible(true);
		instance.set(null, null);
		assertEquals("Delta.pdf", RecentAppsManager.getInstance(browse).adapter.items.get(4).name);
	}

	@Test
	public void sortDialogOrdersByNameSizeOrDateAndTheChoiceLasts() throws Exception {
		// Each choice in the sort dialog re-sorts the listing as soon as the looper idles.
		BrowseActivity browse = browse(root).get();
		// Files only: a folder's own size and date depend on the disk.
		sort(browse, R.id.sort_by_size_btn);
		assertEquals(Arrays.asList("e.txt", "c.txt", "Delta.pdf"), files(browse));
		sort(browse, R.id.sort_by_date_btn);
		assertEquals(Arrays.asList("c.txt", "e.txt", "Delta.pdf"), files(browse));
		// The full date order, folders included, is kept to compare with a screen opened later.
		List<String> byDate = names(browse);

		// The last choice is stored: a screen opened later lists by date too.
		BrowseActivity later = browse(root).get();
		assertEquals(byDate, names(later));
		sort(later, R.id.sort_by_name_btn);
		assertEquals(Arrays.asList("alpha", "Beta", "c.txt", "Delta.pdf", "e.txt"), names(later));
		// Name order is stored as 101 under SORTING_TYPE in FILE_MANAGER_SETTING.
		assertEquals(101, later.getSharedPreferences("FILE_MANAGER_SETTING", 0).getInt("SORTING_TYPE", 0));
	}

	@Test
	public void searchFiltersTheListingByNameAndClosingItRestoresIt() throws Exception {
		BrowseActivity browse = browse(root).get();
		browse.findViewById(R.id.action_search).performClick();
		ShadowLooper.idleMainLooper();
		// The SearchView exists only after the search action has been expanded, so it is looked up
		// in the decor view.
		SearchView search = (SearchView) find(browse.getWindow().getDecorView(), v -> v instanceof SearchView);
		search.setQuery("T", false);
		// Any case, anywhere in the name; matches come in the folder's own order.
		assertEquals(Arrays.asList("Beta", "Delta.pdf", "c.txt", "e.txt"), sorted(names(browse)));
		// The dot folder is not part of the listing, so its name matches nothing.
		search.setQuery("HIDD", false);
		assertEquals(new ArrayList<String>(), names(browse));
		search.setQuery("delta.", false);
		assertEquals(Arrays.asList("Delta.pdf"), names(browse));

		// The collapse button is found by its "Collapse" content description.
		find(browse.getWindow().getDecorView(), v -> "Collapse".equals(String.valueOf(v.getContentDescription()))).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("alpha", "Beta", "c.txt", "Delta.pdf", "e.txt"), names(browse));
	}

	@Test
	public void refreshRelistsTheFolder() throws Exception {
		BrowseActivity browse = browse(root).get();
		// The folder changes on disk after it has been listed, so only a refresh can show the
		// change.
		write(new File(root, "b.txt"), 1, 1);
		new File(root, "c.txt").delete();
		shadowOf(browse).clickMenuItem(R.id.action_refresh);
		ShadowLooper.idleMainLooper();
		// Names are compared ignoring case. "b.txt" sorts before "Beta" because '.' comes before
		// 'e'.
		assertEquals(Arrays.asList("alpha", "b.txt", "Beta", "Delta.pdf", "e.txt"), names(browse));
	}

	@Test
	public void aPictureShowsTheGenericIconThenItsOwnThumbnail() throws Exception {
		BrowseActivity browse = browse(new File(root, "alpha")).get();
		GridView grid = (GridView) browse.findViewById(R.id.gridview);
		// The picture is written after the screen opened, so it appears only after the refresh.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(400, 300, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", new File(root, "alpha/photo.png"));
		Bitmap first;
		// Holding the queue keeps the workers from starting while the new row is drawn.
		synchronized (ThumbnailQueue.getInstance(browse).queue) {
			shadowOf(browse).clickMenuItem(R.id.action_refresh);
			ShadowLooper.idleMainLooper();
			// The folder holds only the new picture, so it is at position 0.
			first = shown(grid.getAdapter().getView(0, null, grid));
		}
		// Before its thumbnail is made, the cell shows the bitmap of the image_pic resource.
		assertEquals(R.drawable.image_pic, shadowOf(first).getCreatedFromResId());

		// Two workers make it off the UI thread; a 400x300 picture is decoded at half size.
		Bitmap thumbnail = null;
		// Polls for up to about 5 seconds until the cell shows a bitmap other than the generic
		// one.
		for (int i = 0; i < 100 && (thumbnail == null || thumbnail == first); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			thumbnail = shown(grid.getAdapter().getView(0, null, grid));
		}
		// Half of 400 by 300 is 200 by 150.
		assertEquals(200, thumbnail.getWidth());
		assertEquals(150, thumbnail.getHeight());

		// A screen opened later makes its thumbnails with itself, not with the first one.
		BrowseActivity later = browse(new File(root, "alpha")).get();
		// The queue is a singleton, so it is checked to have switched its context to the newest
		// screen.
		assertSame(later, ThumbnailQueue.getInstance(later).context);
	}

	@Test
	public void longPressStartsSelectionWhoseOptionsFitTheSelectedItems() throws Exception {
		BrowseActivity browse = browse(root).get();
		ListView options = (ListView) browse.findViewById(R.id.option_listview);
		// A long press starts action mode, selects the item and shows the options for a folder.
		longPress(browse, "alpha");
		assertNotNull(browse.actionMode);
		assertEquals(View.VISIBLE, options.getVisibility());
		assertEquals(Arrays.asList(OptionsMode.FOLDER), labels(options));

		// In selection mode a tap adds the item to the selection instead of opening it, and it
		// hides the options until more options is tapped.
		tap(browse, "c.txt");
		assertEquals(View.GONE, options.getVisibility());
		browse.findViewById(R.id.moreoptions).performClick();
		assertEquals(View.VISIBLE, options.getVisibility());
		assertEquals(Arrays.asList(OptionsMode.MIXED), labels(options));
		// Tapping a selected item removes it from the selection.
		tap(browse, "alpha");
		assertEquals(Arrays.asList("c.txt"), selected(browse));
		longPress(browse, "Delta.pdf");
		browse.findViewById(R.id.moreoptions).performClick();
		assertEquals(Arrays.asList(OptionsMode.FILES), labels(options));

		option(browse, "Select All");
		// Select All selects every listed item: 2 folders and 3 files.
		assertEquals(5, selected(browse).size());
		// Finishing action mode clears the selection and hides the options.
		browse.actionMode.finish();
		ShadowLooper.idleMainLooper();
		assertNull(browse.actionMode);
		assertEquals(0, selected(browse).size());
		assertEquals(View.GONE, options.getVisibility());
		// Out of selection mode a tap opens again.
		tap(browse, "Beta");
		assertEquals(Arrays.asList("inner"), names(browse));
	}

	@Test
	public void propertiesAndAHomescreenShortcutThatReopensTheFolder() throws Exception {
		BrowseActivity browse = browse(root).get();
		longPress(browse, "Delta.pdf");
		option(browse, "Properties");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Delta.pdf", text(dialog, R.id.property_name));
		assertEquals("File", text(dialog, R.id.property_type));
		assertEquals(root.getAbsolutePath(), text(dialog, R.id.property_path));
		// Delta.pdf was written with time 1000 seconds, which is 1000000 ms, shown in the device's
		// default time zone.
		assertEquals(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(1000000)), text(dialog, R.id.property_lastmodified));
		dialog.findViewById(R.id.ok_btn_click).performClick();
		assertNull(shadowOf(browse).getDialogById(14));

		longPress(browse, "Beta");
		option(browse, "Add to Homescreen");
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast sent is the shortcut install.
		Intent install = broadcasts.get(broadcasts.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		assertEquals("Beta", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(FileManagerActivity.class.getName(), shortcut.getComponent().getClassName());
		String beta = new File(root, "Beta").getAbsolutePath();
		assertEquals(beta, shortcut.getStringExtra("EXTRA_FOLDER_PATH_FOR_SHORTCUT"));

		// The shortcut intent opens home, home starts AllFileActivity, and that starts
		// BrowseActivity at the saved folder. next skips any other intents started along the way.
		Activity home = Robolectric.buildActivity(FileManagerActivity.class, shortcut).setup().get();
		Intent all = next(home, AllFileActivity.class);
		Activity allFiles = Robolectric.buildActivity(AllFileActivity.class, all).setup().get();
		BrowseActivity reopened = start(next(allFiles, BrowseActivity.class));
		assertEquals(Arrays.asList("inner"), names(reopened));
		assertEquals(beta, PathHistory.names.get(PathHistory.names.size() - 1));
		assertEquals("Beta", tabs(reopened).get(tabs(reopened).size() - 1));
	}

	@Test
	public void theBannerReloadsWhileTheScreenIsResumedOnly() throws Exception {
		ActivityController<BrowseActivity> controller = browse(root);
		View banner = controller.get().findViewById(R.id.showfile_adView);
		// The banner starts hidden.
		assertEquals(View.GONE, banner.getVisibility());
		banner.setVisibility(View.VISIBLE);
		// 61 seconds of main-looper time lets a reload run, and the reload sets the banner back to
		// GONE.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(View.GONE, banner.getVisibility());

		// While the screen is paused, 300 seconds pass without the banner changing, so no reload
		// runs.
		controller.pause();
		banner.setVisibility(View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	/** MediaStore stand-in that reports the given pictures, asked for as (_data, _id). */
	public static final class Images extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider: the test sets paths before creating it
		 * and inspects cursor afterwards.
		 */
		static String[] paths;
		static Cursor cursor;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Each row's values fill the projection's columns in order: the path first, then the
			// row index.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int i = 0; i < paths.length; i++) {
				cursor.addRow(new Object[] { paths[i], i });
			}
			// The last cursor is kept so the test can check that the screen closed it.
			return Images.cursor = cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Beside the external storage: a numbered storage, a named one and an empty folder. */
	private static File makeRoots() throws Exception {
		// Folders are made beside the external storage, in the folder that contains it.
		File parent = Environment.getExternalStorageDirectory().getParentFile();
		write(new File(parent, "0/x.txt"), 1, 1);
		write(new File(parent, "Stick/y.txt"), 1, 1);
		new File(parent, "empty").mkdirs();
		return parent;
	}

	/**
	 * Writes the given number of zero bytes, then sets the modification time to the given seconds
	 * converted to milliseconds.
	 */
	private static void write(File file, int bytes, long modifiedSeconds) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[bytes]);
		}
		file.setLastModified(modifiedSeconds * 1000);
	}

	private static AllFileActivity allFiles(String category) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllFileActivity.class);
		// The category is passed as EXTRA_MAIN_FOLDER_NAME, and the looper is idled so the rows
		// are loaded.
		AllFileActivity activity = Robolectric.buildActivity(AllFileActivity.class, intent.putExtra("EXTRA_MAIN_FOLDER_NAME", category)).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private static List<String> rows(AllFileActivity activity) {
		List<String> rows = new ArrayList<String>();
		// Reads the adapter's list, not the views, so rows that are off screen count too.
		for (FileItem item : activity.adapter.files) {
			rows.add(item.name);
		}
		return rows;
	}

	private static Intent tapRow(AllFileActivity activity, String name) {
		int position = rows(activity).indexOf(name);
		((ListView) activity.findViewById(R.id.listview)).performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static ActivityController<BrowseActivity> browse(File folder) {
		// Opens the folder under the "All Files" heading, which becomes the breadcrumb's first
		// tab.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowseActivity.class)
				.putExtra("EXTRA_MAIN_FOLDER_NAME", "All Files").putExtra("EXTRA_SUB_FOLDER_NAME", folder.getAbsolutePath());
		ActivityController<BrowseActivity> controller = Robolectric.buildActivity(BrowseActivity.class, intent).setup();
		ShadowLooper.idleMainLooper();
		return controller;
	}

	private static BrowseActivity start(Intent intent) {
		BrowseActivity activity = Robolectric.buildActivity(BrowseActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private static Intent next(Activity activity, Class<?> wanted) {
		Intent intent;
		// Drains started intents until one targets the wanted class, and fails if none does.
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(wanted.getName())) {
				return intent;
			}
		}
		throw new AssertionError("not started: " + wanted.getName());
	}

	private static List<String> names(BrowseActivity activity) {
		List<String> names = new ArrayList<String>();
		for (FileItem item : activity.fileListAdapter.items) {
			names.add(item.name);
		}
		return names;
	}

	private static List<String> files(BrowseActivity activity) {
		List<String> files = new ArrayList<String>();
		for (String name : names(activity)) {
			// The last PathHistory entry is the folder on screen; only regular files in it are
			// kept, so folders drop out.
			if (new File(PathHistory.names.get(PathHistory.names.size() - 1), name).isFile()) {
				files.add(name);
			}
		}
		return files;
	}

	/**
	 * Sorts a copy, leaving the screen's list unchanged.
	 */
	private static List<String> sorted(List<String> names) {
		List<String> sorted = new ArrayList<String>(names);
		java.util.Collections.sort(sorted);
		return sorted;
	}

	private static List<String> selected(BrowseActivity activity) {
		List<String> names = new ArrayList<String>();
		for (FileItem item : activity.fileListAdapter.selectedItems) {
			names.add(item.name);
		}
		return names;
	}

	private static void tap(BrowseActivity activity, String name) {
		int position = names(activity).indexOf(name);
		((GridView) activity.findViewById(R.id.gridview)).performItemClick(null, position, position);
		// Idling lets the listing, tab and selection work that the tap posted finish before the
		// next read.
		ShadowLooper.idleMainLooper();
	}

	private static void longPress(BrowseActivity activity, String name) {
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		int position = names(activity).indexOf(name);
		// Calls the long-press listener directly with a null view.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
		ShadowLooper.idleMainLooper();
	}

	private static List<String> labels(ListView options) {
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < options.getAdapter().getCount(); i++) {
			// Each option is read from the adapter as its label string.
			labels.add((String) options.getAdapter().getItem(i));
		}
		return labels;
	}

	private static void option(BrowseActivity activity, String label) {
		ListView options = (ListView) activity.findViewById(R.id.option_listview);
		int position = labels(options).indexOf(label);
		options.performItemClick(null, position, position);
		ShadowLooper.idleMainLooper();
	}

	private static void sort(BrowseActivity activity, int button) {
		// Opens the sort dialog from the menu and taps one of its buttons.
		shadowOf(activity).clickMenuItem(R.id.action_sort);
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static Button tab(BrowseActivity activity, int index) {
		// The breadcrumb's tabs are Buttons, in order from the heading tab.
		return (Button) ((LinearLayout) activity.findViewById(R.id.clickablepath_layout)).getChildAt(index);
	}

	private static List<String> tabs(BrowseActivity activity) {
		LinearLayout bar = (LinearLayout) activity.findViewById(R.id.clickablepath_layout);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < bar.getChildCount(); i++) {
			titles.add(((TextView) bar.getChildAt(i)).getText().toString());
		}
		return titles;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static Bitmap shown(View cell) {
		// Fails with a ClassCastException if the cell's drawable is not a BitmapDrawable.
		return ((BitmapDrawable) ((ThumbnailView) cell.findViewById(R.id.imageview)).getDrawable()).getBitmap();
	}

	/**
	 * Depth-first search that includes the root and returns the first view that matches, or null.
	 */
	private static View find(View view, Predicate<View> wanted) {
		if (wanted.test(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), wanted);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
