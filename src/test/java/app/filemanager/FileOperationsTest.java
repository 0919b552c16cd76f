/*
 * Drives BrowseActivity through its buttons, option list, menu and dialogs, and checks the results
 * on disk, in the grid adapter's items, in toasts and in started intents. Each test first lays out
 * files under one folder of external storage, then reopens the activity on a subfolder with open,
 * builds a selection with select, and acts on it. The app's AsyncTasks run on one counted
 * background thread, so settle can wait for them, for the main looper and for zip or extract
 * threads before anything is asserted. The clipboard is static and is cleared before each test.
 */
package app.filemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.bridelio.filemanager.free.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * The file operations of the browser, each run from BrowseActivity's own buttons, option list,
 * menu and dialogs on files made here, and checked on disk and in the grid's listing.
 */
@RunWith(RobolectricTestRunner.class)
public class FileOperationsTest {

	/**
	 * Counts AsyncTask runnables that are queued or running; it goes up before each one is queued
	 * and down when it ends, so zero means nothing is pending.
	 */
	private final AtomicInteger running = new AtomicInteger();
	/**
	 * A single thread, so tasks run one at a time in the order they were submitted.
	 */
	private ExecutorService serial;
	/**
	 * Root folder for every relative path the helpers take.
	 */
	private File base;
	/**
	 * Replaced by every open call and by the tests that build their own activity, so it always
	 * refers to the most recently shown folder.
	 */
	private BrowseActivity act;

	@Before
	public void setUp() {
		// The app's AsyncTasks run on one real background thread, as on a device, but counted so
		// the test knows when they are done.
		serial = Executors.newSingleThreadExecutor();
		// Every AsyncTask execute goes through this hook, so settle sees each task the app starts.
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			running.incrementAndGet();
			serial.execute(() -> {
				try {
					r.run();
				} finally {
					// Done in finally, so a task that throws still brings the count back and
					// settle does not wait until it times out.
					running.decrementAndGet();
				}
			});
		});
		// Clipboard.instance is static, so without this a copy from an earlier test would leave
		// Paste enabled, and the first assertion of the clipboard test would fail.
		Clipboard.instance = null;
		base = new File(Environment.getExternalStorageDirectory(), "ops");
		base.mkdirs();
	}

	@After
	public void tearDown() {
		// Interrupts the running task and drops queued ones, because setUp makes a fresh executor
		// for the next test.
		serial.shutdownNow();
	}

	@Test
	public void copyAndCutPutTheSelectionOnTheClipboardAndEnablePaste() throws Exception {
		write("src/a.txt", "A");
		mkdirs("src/tree");
		open("src");
		// With nothing on the clipboard, Paste starts disabled.
		assertFalse(act.findViewById(R.id.paste).isEnabled());

		select("a.txt", "tree");
		act.findViewById(R.id.copy).performClick();
		assertEquals("2 items copied!", ShadowToast.getTextOfLatestToast());
		// The clipboard holds absolute paths in the order the items were selected.
		assertArrayEquals(new String[] { path("src/a.txt"), path("src/tree") }, Clipboard.instance.values);
		assertFalse(Clipboard.instance.cutMode);
		assertTrue(act.findViewById(R.id.paste).isEnabled());

		act.findViewById(R.id.move).performClick();
		assertEquals("2 items cut!", ShadowToast.getTextOfLatestToast());
		assertTrue(Clipboard.instance.cutMode);
	}

	@Test
	public void pasteCopiesFoldersRecursivelyAndAfterCutTheSourcesAreGone() throws Exception {
		write("src/tree/x.txt", "x content");
		write("src/tree/sub/y.txt", "deeper");
		write("src/f.txt", "file f");
		mkdirs("dst");
		open("src");
		select("tree", "f.txt");
		act.findViewById(R.id.copy).performClick();

		open("dst");
		act.findViewById(R.id.paste).performClick();
		settle();
		assertEquals("x content", read("dst/tree/x.txt"));
		assertEquals("deeper", read("dst/tree/sub/y.txt"));
		// Checks the size only, 6 bytes for "file f".
		assertEquals(6, new File(base, "dst/f.txt").length());
		assertEquals(Arrays.asList("f.txt", "tree"), listing());
		assertTrue(new File(base, "src/tree/sub/y.txt").exists());
		// The pasted folder's path is handed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path("dst/tree")));

		write("src/g.txt", "cut me");
		open("src");
		select("g.txt");
		act.findViewById(R.id.move).performClick();
		open("dst");
		act.findViewById(R.id.paste).performClick();
		settle();
		assertEquals("cut me", read("dst/g.txt"));
		assertFalse(new File(base, "src/g.txt").exists());
		assertTrue(listing().contains("g.txt"));
		// A pasted cut empties the clipboard, so Paste turns off again.
		assertFalse(act.findViewById(R.id.paste).isEnabled());
	}

	@Test
	public void pasteRefusesItselfAndExistingNamesAndKeepsACutFilePastedWhereItIs() throws Exception {
		write("src/tree/x.txt", "x");
		write("src/f.txt", "new");
		write("dst/f.txt", "old one");
		open("src");
		select("tree");
		act.findViewById(R.id.copy).performClick();

		// Into the copied folder itself: dialog 23, nothing made.
		open("src/tree");
		act.findViewById(R.id.paste).performClick();
		settle();
		// Dialog 23 is the refusal shown when the target is inside the copied folder.
		Dialog refused = shadowOf(act).getDialogById(23);
		assertTrue(refused.isShowing());
		assertEquals(Collections.singletonList("x.txt"), Arrays.asList(new File(base, "src/tree").list()));
		refused.findViewById(R.id.ok_button).performClick();
		// Clicking OK removes the dialog as well as hiding it.
		assertNull(shadowOf(act).getDialogById(23));

		// Onto an existing name: a toast, and the target keeps its content.
		open("src");
		select("f.txt");
		act.findViewById(R.id.copy).performClick();
		open("dst");
		act.findViewById(R.id.paste).performClick();
		settle();
		assertEquals("'f.txt' file already exist, so can't paste!", ShadowToast.getTextOfLatestToast());
		assertEquals("old one", read("dst/f.txt"));

		// Cut and pasted into its own folder: skipped, so the file must stay.
		open("src");
		select("f.txt");
		act.findViewById(R.id.move).performClick();
		// Paste is clicked in src itself, right after the cut.
		act.findViewById(R.id.paste).performClick();
		settle();
		assertEquals("new", read("src/f.txt"));
		assertTrue(listing().contains("f.txt"));

		// Cut, and the copy fails on a link to a file that is gone: the source must stay.
		write("src/links/x.txt", "x");
		// The link points to a path that is never created, so copying the links folder cannot
		// finish.
		java.nio.file.Files.createSymbolicLink(new File(base, "src/links/gone").toPath(),
				new File(base, "src/nothing").toPath());
		open("src");
		select("links");
		act.findViewById(R.id.move).performClick();
		open("dst");
		act.findViewById(R.id.paste).performClick();
		settle();
		assertEquals("x", read("src/links/x.txt"));
	}

	@Test
	public void pasteIntoACategoryAsksAndPastesOnlyItsFiles() throws Exception {
		write("src/p.jpg", "jpeg bytes");
		write("src/n.txt", "text");
		mkdirs("pics");
		open("src");
		select("p.jpg", "n.txt");
		act.findViewById(R.id.copy).performClick();

		Intent intent = browse("Pictures", "pics");
		// An empty folder-value list, with the "Pictures" mode, opens the activity as a category
		// view.
		intent.putParcelableArrayListExtra("EXTRA_PMVD_FOLDER_VALUES", new ArrayList<FileItem>());
		act = Robolectric.buildActivity(BrowseActivity.class, intent).setup().get();
		settle();

		act.findViewById(R.id.paste).performClick();
		// Dialog 24 is polled rather than fetched at once, because it may only appear after posted
		// work runs on the main looper.
		awaitShowing(24).findViewById(R.id.cancel_button).performClick();
		settle();
		assertEquals(0, new File(base, "pics").list().length);

		act.findViewById(R.id.paste).performClick();
		awaitShowing(24).findViewById(R.id.ok_button).performClick();
		settle();
		assertEquals("jpeg bytes", read("pics/p.jpg"));
		// Of the two copied files, only p.jpg matches the category, so n.txt is left out.
		assertFalse(new File(base, "pics/n.txt").exists());
		assertEquals(Collections.singletonList("p.jpg"), listing());
	}

	@Test
	public void deleteRemovesTheSelectionRecursivelyFromDiskAndListing() throws Exception {
		write("d/tree/sub/y.txt", "y");
		write("d/f.txt", "f");
		write("d/keep.txt", "k");
		open("d");
		select("tree", "f.txt");
		// The button id is spelled delect in the layout; dialog 12 is the confirmation that
		// follows.
		act.findViewById(R.id.delect).performClick();
		shadowOf(act).getDialogById(12).findViewById(R.id.yes_button).performClick();
		settle();
		assertEquals(Collections.singletonList("keep.txt"), Arrays.asList(new File(base, "d").list()));
		assertEquals(Collections.singletonList("keep.txt"), listing());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path("d/tree")));
	}

	@Test
	public void renameGivesTheItemItsNewNameOnDiskAndInTheListing() throws Exception {
		write("r/old.txt", "same content");
		open("r");
		select("old.txt");
		option("Rename");
		// Dialog 13 opens with the current name filled in.
		Dialog dialog = shadowOf(act).getDialogById(13);
		EditText name = (EditText) dialog.findViewById(R.id.editText1);
		assertEquals("old.txt", name.getText().toString());
		name.setText("new.txt");
		dialog.findViewById(R.id.rename_button).performClick();
		settle();
		assertEquals("same content", read("r/new.txt"));
		assertFalse(new File(base, "r/old.txt").exists());
		assertEquals(Collections.singletonList("new.txt"), listing());
	}

	@Test
	public void newFolderFromTheMenuIsMadeAndListed() throws Exception {
		write("n/a.txt", "a");
		open("n");
		shadowOf(act).clickMenuItem(R.id.action_newfolder);
		// Dialog 15 takes the new folder's name.
		Dialog dialog = shadowOf(act).getDialogById(15);
		((EditText) dialog.findViewById(R.id.editText1)).setText("made");
		dialog.findViewById(R.id.create_button).performClick();
		settle();
		assertTrue(new File(base, "n/made").isDirectory());
		assertEquals(Arrays.asList("a.txt", "made"), listing());

		// A folder that can't be made, here below a file, is not listed.
		shadowOf(act).clickMenuItem(R.id.action_newfolder);
		dialog = shadowOf(act).getDialogById(15);
		((EditText) dialog.findViewById(R.id.editText1)).setText("a.txt/sub");
		dialog.findViewById(R.id.create_button).performClick();
		settle();
		assertEquals("This folder can't be created...", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("a.txt", "made"), listing());
	}

	@Test
	public void zipWritesTheSelectionUnderItsNameAndListsTheArchive() throws Exception {
		// 10, 10 and 20 bytes: each file adds its whole share, 25, 25 and 50 percent.
		write("z/docs/a.txt", "alpha-0010");
		write("z/docs/sub/b.txt", "beta--0010");
		write("z/c.txt", "gamma-gamma-gamma-20");
		open("z");
		select("docs", "c.txt");
		option("Zip");
		Dialog dialog = shadowOf(act).getDialogById(16);
		((EditText) dialog.findViewById(R.id.editText1)).setText("pack");
		dialog.findViewById(R.id.zipcreate_button).performClick();
		settle();

		// The TreeMap sorts entries by name, so the toString below does not depend on the order
		// they were written; folder entries map to "".
		TreeMap<String, String> entries = entries(new File(base, "z/pack.zip"));
		// Every entry sits under the archive's base name, so "pack" becomes the top folder inside
		// pack.zip.
		assertEquals("{pack/=, pack/c.txt=gamma-gamma-gamma-20, pack/docs/=, pack/docs/a.txt=alpha-0010, "
				+ "pack/docs/sub/=, pack/docs/sub/b.txt=beta--0010}", entries.toString());
		assertTrue(listing().contains("pack.zip"));
		assertEquals("100.0%  2 of 2 files", act.zipProgressText.getText().toString());
		// After the zip is done, its progress dialog, 18, is gone.
		assertNull(shadowOf(act).getDialogById(18));
	}

	@Test
	public void extractUnpacksTheEntriesIntoTheFolderAndAnUnreadableArchiveShowsItsError()
			throws Exception {
		mkdirs("x");
		zip("x/in.zip", "pics/", "", "pics/a.txt", "alpha", "pics/sub/b.txt", "beta");
		open("x");
		select("in.zip");
		option("Extract");
		settle();
		assertEquals("alpha", read("x/pics/a.txt"));
		assertEquals("beta", read("x/pics/sub/b.txt"));
		assertEquals(Arrays.asList("in.zip", "pics"), listing());
		assertNull(shadowOf(act).getDialogById(19));

		// A local header whose entry name is cut off cannot be read.
		byte[] header = new byte[30];
		System.arraycopy(new byte[] { 'P', 'K', 3, 4, 20 }, 0, header, 0, 5);
		header[26] = 10;
		try (FileOutputStream out = new FileOutputStream(new File(base, "x/bad.zip"))) {
			out.write(header);
		}
		open("x");
		select("bad.zip");
		option("Extract");
		settle();
		assertEquals("This zip file can't be extracted..!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(act).getDialogById(19));
		// The broken archive stays listed beside the earlier output.
		assertEquals(Arrays.asList("bad.zip", "in.zip", "pics"), listing());
	}

	@Test
	public void extractingAgainNumbersEachClashBesideItAndMovesOnlyTheClashingFolder() throws Exception {
		mkdirs("y");
		// top.zip has a folder entry, a+b/; flat.zip lists its files under "photos (2019)" without
		// one.
		zip("y/top.zip", "a+b/", "", "a+b/t.txt", "t", "root.txt", "r");
		zip("y/flat.zip", "photos (2019)/a.jpg", "a", "photos (2019)/sub/b.bin", "b", "n.txt", "n");
		// Both archives are extracted twice, so each second pass clashes with the first.
		for (int time = 0; time < 2; time++) {
			for (String archive : new String[] { "top.zip", "flat.zip" }) {
				open("y");
				select(archive);
				option("Extract");
				settle();
			}
		}
		// On the second pass, the clashing folder of top.zip comes out as a+b(1), while root.txt
		// becomes root(1).txt beside the first copy.
		assertEquals("t", read("y/a+b(1)/t.txt"));
		assertEquals("r", read("y/root(1).txt"));
		// For flat.zip, the existing "photos (2019)" folder is reused, and each clashing file
		// inside it is numbered before its extension, so a.jpg becomes a(1).jpg.
		assertEquals("a", read("y/photos (2019)/a(1).jpg"));
		assertEquals("b", read("y/photos (2019)/sub/b(1).bin"));
		assertEquals("n", read("y/n(1).txt"));
		// Names are compared as strings, so "a+b" sorts before "a+b(1)", and "n(1).txt" before
		// "n.txt".
		assertEquals(Arrays.asList("a+b", "a+b(1)", "flat.zip", "n(1).txt", "n.txt", "photos (2019)",
				"root(1).txt", "root.txt", "top.zip"), listing());
	}

	/** Writes a zip of the given name and content pairs; a name ending in / is a folder entry. */
	private void zip(String relative, String... entries) throws IOException {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(base, relative)))) {
			// Reads the arguments in name and content pairs; an odd count makes entries[i + 1]
			// throw ArrayIndexOutOfBoundsException.
			for (int i = 0; i < entries.length; i += 2) {
				out.putNextEntry(new ZipEntry(entries[i]));
				out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	@Test
	public void shareSendsTheSelectionsStreamsToTheChosenApp() throws Exception {
		write("s/a.txt", "a");
		write("s/b.txt", "b");
		open("s");
		select("a.txt", "b.txt");
		option("Share");
		Intent started = shadowOf(act).getNextStartedActivity();
		assertEquals(ShareMultipleAppActivity.class.getName(), started.getComponent().getClassName());
		List<Uri> streams = Arrays.asList(Uri.fromFile(new File(base, "s/a.txt")),
				Uri.fromFile(new File(base, "s/b.txt")));
		// The streams are file URIs in selection order.
		assertEquals(streams, started.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

		// Mail takes several files; Single takes one only and is not offered.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*"), handler("org.example.mail"));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("*/*"), handler("org.example.single"));
		ShareMultipleAppActivity share =
				Robolectric.buildActivity(ShareMultipleAppActivity.class, started).setup().get();
		GridView apps = (GridView) share.findViewById(R.id.gridview);
		// Only the handler of ACTION_SEND_MULTIPLE is offered.
		assertEquals(1, apps.getAdapter().getCount());
		apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
		// The chosen app is started for a result, with its package set on the intent.
		Intent sent = shadowOf(share).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
		assertEquals("org.example.mail", sent.getPackage());
		assertEquals(streams, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
	}

	/**
	 * Builds a resolve entry whose package appears on both the activity and its application, and
	 * whose activity name is the package plus ".Send".
	 */
	private static ResolveInfo handler(String pkg) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = pkg + ".Send";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = pkg;
		return info;
	}

	@Test
	public void hideShowsTheProDialog() throws Exception {
		write("h/a.txt", "a");
		open("h");
		select("a.txt");
		option("Hide");
		// Dialog 20000 is a BuyProDialog, and the file is left untouched.
		assertTrue(shadowOf(act).getDialogById(20000) instanceof BuyProDialog);
		assertTrue(shadowOf(act).getDialogById(20000).isShowing());
		assertEquals("a", read("h/a.txt"));
	}

	@Test
	public void cancelAsksAndOnlyYesStops() throws Exception {
		write("c/keep.txt", "k");
		// 16 << 20 is 16,777,216 bytes of seeded random data, which gives the zip enough input to
		// still be running when Cancel is clicked.
		byte[] big = new byte[16 << 20];
		new Random(1).nextBytes(big);
		try (FileOutputStream out = new FileOutputStream(new File(base, "c/big.bin"))) {
			out.write(big);
		}
		open("c");
		select("keep.txt");
		act.findViewById(R.id.delect).performClick();
		// Answering No to the delete confirmation keeps the file.
		shadowOf(act).getDialogById(12).findViewById(R.id.no_button).performClick();
		settle();
		assertTrue(new File(base, "c/keep.txt").exists());

		open("c");
		// Zip, Cancel, No: the zip goes on to its end.
		zipBig("goes");
		// No settle comes before this, so the zip is still in progress and its dialog 18 is
		// showing; Cancel brings up confirmation dialog 22.
		shadowOf(act).getDialogById(18).findViewById(R.id.cancel_button).performClick();
		shadowOf(act).getDialogById(22).findViewById(R.id.no_button).performClick();
		settle();
		try (ZipFile zip = new ZipFile(new File(base, "c/goes.zip"))) {
			// The full size of the entry shows that the zip ran to the end.
			assertEquals(big.length, zip.getEntry("goes/big.bin").getSize());
		}

		// Zip, Cancel, Yes: it stops, its archive is deleted and not listed.
		zipBig("stops");
		shadowOf(act).getDialogById(18).findViewById(R.id.cancel_button).performClick();
		shadowOf(act).getDialogById(22).findViewById(R.id.yes_button).performClick();
		settle();
		assertFalse(new File(base, "c/stops.zip").exists());
		assertNull(shadowOf(act).getDialogById(18));
		assertFalse(listing().contains("stops.zip"));
	}

	/**
	 * Starts a zip of big.bin named after the name argument and returns at once, without settling,
	 * so the caller can cancel it while it runs.
	 */
	private void zipBig(String name) {
		select("big.bin");
		option("Zip");
		Dialog dialog = shadowOf(act).getDialogById(16);
		((EditText) dialog.findViewById(R.id.editText1)).setText(name);
		dialog.findViewById(R.id.zipcreate_button).performClick();
	}

	/**
	 * The folder is sent as an absolute path, and the mode string picks how the activity browses.
	 */
	private Intent browse(String mode, String folder) {
		return new Intent(RuntimeEnvironment.getApplication(), BrowseActivity.class)
				.putExtra("EXTRA_MAIN_FOLDER_NAME", mode)
				.putExtra("EXTRA_SUB_FOLDER_NAME", path(folder));
	}

	private void open(String folder) {
		// A new activity each time, so the listing is read fresh from disk; settle waits for that
		// load.
		act = Robolectric.buildActivity(BrowseActivity.class, browse("All Files", folder)).setup().get();
		settle();
	}

	/** Long-presses each named item of the grid, as a user builds a selection. */
	private void select(String... names) {
		GridView grid = (GridView) act.findViewById(R.id.gridview);
		for (String name : names) {
			// The item's index in the adapter is used as its grid position, so an item missing
			// from the listing fails here with its name as the message.
			int position = listing().indexOf(name);
			assertTrue(name, position >= 0);
			// Calls the listener directly with a null view.
			grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
		}
		settle();
	}

	/** Taps a label of the more-options list for the current selection. */
	private void option(String label) {
		// Opens the list for the current selection, so select must come first.
		act.findViewById(R.id.moreoptions).performClick();
		ListView options = (ListView) act.findViewById(R.id.option_listview);
		for (int i = 0; i < options.getAdapter().getCount(); i++) {
			// Compares the label with each adapter item; the first match is clicked.
			if (label.equals(options.getAdapter().getItem(i))) {
				options.performItemClick(options.getAdapter().getView(i, null, options), i, i);
				return;
			}
		}
		throw new AssertionError(label + " not offered");
	}

	private List<String> listing() {
		List<String> names = new ArrayList<String>();
		// The names come in adapter order, which is the order the grid shows.
		for (FileItem item : act.fileListAdapter.items) {
			names.add(item.name);
		}
		return names;
	}

	private Dialog awaitShowing(int id) {
		await(() -> shadowOf(act).getDialogById(id) != null && shadowOf(act).getDialogById(id).isShowing());
		return shadowOf(act).getDialogById(id);
	}

	/** Waits until the app's tasks and zip/extract threads are done. */
	private void settle() {
		// All three must hold: no counted task, an idle main looper, and no live ZipTask or
		// ExtractTask thread.
		await(() -> running.get() == 0 && ShadowLooper.shadowMainLooper().isIdle() && !workerAlive());
	}

	private static boolean workerAlive() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Those tasks are Thread subclasses, so they are found among the live threads rather
			// than through the executor.
			boolean worker = t instanceof BrowseActivity.ZipTask || t instanceof BrowseActivity.ExtractTask;
			if (worker && t.isAlive()) {
				return true;
			}
		}
		return false;
	}

	/** Runs the main looper until done holds on two rounds in a row (thumbnail threads post too). */
	private static void await(BooleanSupplier done) {
		// Counted in real sleeps: Robolectric's clock does not move on its own.
		int rounds = 1500;
		// calm counts rounds in a row on which done held; a single false resets it, so a thread
		// that posts late cannot pass with one quiet round.
		for (int calm = 0; calm < 2; calm = done.getAsBoolean() ? calm + 1 : 0) {
			// 1,500 rounds of at least 20 ms of sleep each allow about 30 seconds before the wait
			// fails.
			assertTrue("timed out", --rounds > 0);
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// Run again after the sleep, so work posted while sleeping is done before done is
			// checked.
			ShadowLooper.idleMainLooper();
		}
	}

	private String path(String relative) {
		return new File(base, relative).getAbsolutePath();
	}

	private void mkdirs(String relative) {
		new File(base, relative).mkdirs();
	}

	private void write(String relative, String content) throws IOException {
		File file = new File(base, relative);
		// Creates any missing parent folders, so one call can lay out a nested tree; an existing
		// file is overwritten.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content.getBytes(StandardCharsets.UTF_8));
		}
	}

	private String read(String relative) throws IOException {
		try (InputStream in = new FileInputStream(new File(base, relative))) {
			return new String(readAll(in), StandardCharsets.UTF_8);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// Reads until read returns -1 at end of stream.
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		return bytes.toByteArray();
	}

	private static TreeMap<String, String> entries(File zip) throws IOException {
		TreeMap<String, String> entries = new TreeMap<String, String>();
		try (ZipFile file = new ZipFile(zip)) {
			// Each entry is read whole, and folder entries give "".
			for (ZipEntry entry : Collections.list(file.entries())) {
				try (InputStream in = file.getInputStream(entry)) {
					entries.put(entry.getName(), new String(readAll(in), StandardCharsets.UTF_8));
				}
			}
		}
		return entries;
	}
}
