/*
 * Shows one list of folders for the category named in the launching intent. For "All Files" it
 * lists the readable, non-empty directories beside the external storage directory, directly on the
 * UI thread. For Pictures, Music and Videos, a background task queries MediaStore; for Documents
 * it walks /mnt by file extension. Each found file is grouped by parent folder, one row per
 * folder, and a second task then sorts the rows, shows them and dismisses the progress dialog. A
 * tap opens BrowseActivity on a folder, a long press shows a properties dialog, and a banner ad is
 * sized to the screen width.
 */
package app.filemanager;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.RequestListener;
import com.bridelio.filemanager.free.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

public class AllFileActivity extends ActionBarActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, RequestListener {
	/**
	 * Its files list is the row data: FileLoaderTask appends folder rows to it, and addFile
	 * replaces it with the sorted copy.
	 */
	PredefinedFoldersAdapter adapter;
	private ListView listView;
	private Typeface typeface;
	private FileItem selectedItem;
	/**
	 * Maps a parent folder's absolute path to the media or document files found directly in it. It
	 * is filled in FileLoaderTask.onProgressUpdate on the UI thread and read by onItemClick.
	 */
	private HashMap<String, ArrayList<FileItem>> folderFiles;
	/**
	 * Selects the loading mode in onStart; only "All Files", "Pictures", "Music", "Videos" and
	 * "Documents" load anything.
	 */
	private String folderName;
	/**
	 * Created in FileLoaderTask.onPreExecute and dismissed in SortFilesTask.onPostExecute, so the
	 * "All Files" path never shows it.
	 */
	public Dialog progressDialog;
	private MMAdView adView;
	/**
	 * Message code 4 is posted in onResume and removed in onPause, so nothing with that code stays
	 * queued while the activity is paused.
	 */
	private AdHandler adHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_file);

		adView = (MMAdView) findViewById(R.id.allfile_adView);
		MMRequest req = new MMRequest();
		adView.setMMRequest(req);
		adView.getAd();
		adView.setListener(this);
		adHandler = new AdHandler(adView);
		updateAdSize();

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setCustomView(R.layout.custom_actionbar2);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		typeface = Typeface.createFromAsset(getAssets(),
				"champagne_limousines.ttf");
		TextView titlebar = (TextView) findViewById(R.id.filemanager_heading);
		titlebar.setTypeface(typeface);
		folderName = getIntent().getStringExtra("EXTRA_MAIN_FOLDER_NAME");

		if (getIntent() != null) {
			// A shortcut launch carries a folder path; this activity forwards it to BrowseActivity
			// as an "All Files" browse and stays underneath it.
			String shortcutPath = getIntent().getStringExtra("EXTRA_FOLDER_PATH_FOR_SHORTCUT");
			if (shortcutPath!=null && !shortcutPath.equals("")) {
				Intent intent = new Intent(this, BrowseActivity.class);
				intent.putExtra("EXTRA_MAIN_FOLDER_NAME", "All Files");
				intent.putExtra("EXTRA_FOLDER_PATH_FOR_SHORTCUT", shortcutPath);
				startActivity(intent);
			}
		}

		// The 120x40 dp tab that shows the category name is converted to pixels for the current
		// screen density.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		Button tab = new Button(this);
		tab.setWidth(width);
		tab.setHeight(height);
		tab.setBackgroundResource(R.drawable.path_tab);
		tab.setTypeface(typeface, Typeface.NORMAL);
		tab.setTextColor(Color.WHITE);
		tab.setEllipsize(TextUtils.TruncateAt.END);
		tab.setText(folderName);
		tab.setSingleLine(true);
		tab.setOnClickListener(new DataSetChangedListener(this));

		LinearLayout tablayout = (LinearLayout) findViewById(R.id.clickablepath_layout);
		tablayout.addView(tab);

	}

	@SuppressWarnings("deprecation")
	private void updateAdSize() {
		if (adView != null) {
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			System.out
					.println("ApkList.setAdViewDiamention()----------" + screenWidth);
			int width728 = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 728, getResources()
							.getDisplayMetrics());
			int width = 0, height = 0;
			if (screenWidth > width728) {
				width = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 728, getResources()
								.getDisplayMetrics());
				height = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 90, getResources()
								.getDisplayMetrics());
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
						width, height);
				adView.setLayoutParams(p);
				adView.setWidth(728);
				adView.setHeight(90);
				adView.setGravity(Gravity.CENTER_HORIZONTAL);
			} else {
				int width480 = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 480, getResources()
								.getDisplayMetrics());
				if (screenWidth >= width480) {
					width = (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 480, getResources()
									.getDisplayMetrics());
					height = (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 60, getResources()
									.getDisplayMetrics());
					LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
							width, height);
					adView.setLayoutParams(p);
					adView.setWidth(480);
					adView.setHeight(60);
					adView.setGravity(Gravity.CENTER_HORIZONTAL);
				} else {
					width = (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 320, getResources()
									.getDisplayMetrics());
					height = (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
									.getDisplayMetrics());
					LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
							width, height);
					adView.setLayoutParams(p);
					adView.setWidth(320);
					adView.setHeight(50);
					adView.setGravity(Gravity.CENTER_HORIZONTAL);
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The password check runs on every start, before any folder is loaded.
		PasswordGuard.enforcePassword(this);

		// The map and adapter are rebuilt on every start, so returning from BrowseActivity reloads
		// the whole list.
		folderFiles = new HashMap<String, ArrayList<FileItem>>();
		adapter = new PredefinedFoldersAdapter(this, folderName);
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		System.out.println("AllFileActivity.fetchFolders()");
		if (folderName.equals("All Files")) {
			loadStorageRoots();
		} else {
			// if folder selected is 'Pictures' then fetch all the pictures.
			if (folderName.equals("Pictures")) {
				FileLoaderTask fileloaderTask = new FileLoaderTask("Pictures");
				fileloaderTask.execute();
				// if folder selected is 'Music' then fetch all the songs.
			} else if (folderName.equals("Music")) {
				FileLoaderTask fileloaderTask = new FileLoaderTask("Music");
				fileloaderTask.execute();
				// if folder selected is 'Videos' then fetch all the videos.
			} else if (folderName.equals("Videos")) {
				FileLoaderTask fileloaderTask = new FileLoaderTask("Videos");
				fileloaderTask.execute();
				// if folder selected is 'Documents' then fetch all the documents.
			} else if (folderName.equals("Documents")) {
				FileLoaderTask fileloaderTask = new FileLoaderTask("Documents");
				fileloaderTask.execute();
			}
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		if(adHandler!=null){
			adHandler.sendEmptyMessage(4);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(adHandler!=null){
			adHandler.removeMessages(4);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A rotation changes widthPixels, so the banner size is chosen again.
		updateAdSize();
	};

	/**
	 * Loads one category off the UI thread. Each file found is passed through publishProgress, so
	 * grouping into folderFiles and adapter.files happens only on the UI thread.
	 */
	final class FileLoaderTask extends AsyncTask {
		private AllFileActivity activity;
		private String folderType;

		public FileLoaderTask(String folderType) {
			activity = AllFileActivity.this;
			this.folderType = folderType;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			System.out.println("ShowFilesActivity.SortAdapter.onPreExecute()");
			AllFileActivity.this.progressDialog = new Dialog(
					activity);
			AllFileActivity.this.progressDialog
					.requestWindowFeature(Window.FEATURE_NO_TITLE);
			AllFileActivity.this.progressDialog.getWindow()
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			AllFileActivity.this.progressDialog.setContentView(R.layout.progress);
			AllFileActivity.this.progressDialog.setCancelable(false);
			AllFileActivity.this.progressDialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			
				// check the selected folder type and fetch that type of
				// contents from storage.
				if (folderType.equals("Pictures")) {
					Cursor cur = MediaStore.Images.Media.query(activity
							.getContentResolver(),
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Images.Media.DATA,
									MediaStore.Images.Media._ID }, null, null);
					// A null cursor skips the loop and the close, which leaves the category empty.
					while (cur != null && cur.moveToNext()) {
						String path = cur.getString(cur
								.getColumnIndex(MediaStore.Images.Media.DATA));
						long id = cur.getLong(cur
								.getColumnIndex(MediaStore.Images.Media._ID));
						File f = new File(path);
						String name = f.getName().toString();
						FileItem fileItem = new FileItem(name, path, id,
								1002, 1004);
						publishProgress(fileItem);
					}
					if (cur != null)
						cur.close();
				} else if (folderType.equals("Music")) {
					ContentResolver cr = activity.getContentResolver();
	
			      Uri audiourl = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			      String[] projection = { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media._ID};
			      // An empty selection with no arguments matches every audio row, and TITLE_KEY
			      // orders the rows by title.
			      String selection = new String();
			      String[] selectionArgs = {};
			      String sortOrder = MediaStore.Audio.Media.TITLE_KEY;

			      Cursor cur = cr.query(audiourl,
			                    projection, selection, selectionArgs, sortOrder);
					
					while (cur != null && cur.moveToNext()) {
						String path = cur.getString(cur
								.getColumnIndex(MediaStore.Audio.Media.DATA));
						long id = cur.getLong(cur
								.getColumnIndex(MediaStore.Audio.Media._ID));
						File f = new File(path);
						String name = f.getName().toString();
						FileItem fileItem = new FileItem(name, path, id,
								1002, 1004);
						publishProgress(fileItem);
					}
					if (cur != null)
						cur.close();
				} else if (folderType.equals("Videos")) {
					Cursor cur = MediaStore.Video.query(activity
							.getContentResolver(),
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Video.Media.DATA,
									MediaStore.Video.Media._ID });
					while (cur != null && cur.moveToNext()) {
						String path = cur.getString(cur
								.getColumnIndex(MediaStore.Video.Media.DATA));
						long id = cur.getLong(cur
								.getColumnIndex(MediaStore.Video.Media._ID));
						File f = new File(path);
						String name = f.getName().toString();
						FileItem fileItem = new FileItem(name, path, id,
								1002, 1004);
						publishProgress(fileItem);
					}
					if (cur != null)
						cur.close();
				} else if (folderType.equals("Documents")) {
					// The recursive scan starts at the fixed /mnt directory, not at the external
					// storage directory.
					scanDocuments("/mnt");
				}
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			FileItem item = (FileItem) values[0];
			// The file's parent directory is the grouping key. For example, /a/DCIM/x.jpg and
			// /a/DCIM/y.jpg yield one row named "DCIM" whose key "/a/DCIM" lists both files.
			String parentpath = (new File(item.path)).getParentFile()
					.getAbsolutePath();
			if (activity.folderFiles.containsKey(parentpath)) {
				activity.folderFiles.get(parentpath).add(item);
			} else {
				activity.folderFiles.put(parentpath, new ArrayList<FileItem>());
				activity.folderFiles.get(parentpath).add(item);
				System.out.println("AllFileActivity.addParentFolder()");
				// Only the first file seen in a folder adds a row, built with 1003 where file
				// items get 1004. The adapter is not notified here; the list appears once sorting
				// publishes it.
				activity.adapter.files.add(new FileItem(
						new File(parentpath).getName(), parentpath, 0,
						1002, 1003));
			}

		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute((Void) result);
			// Sorting starts only after every file has been published, so it sees the complete row
			// list.
			SortFilesTask sortTask = activity.new SortFilesTask();
			sortTask.execute(activity.adapter.files);
		}

		private void scanDocuments(String path) {
			// listFiles returns null for unreadable paths and non-directories, and those are
			// skipped silently.
			File[] files = new File(path).listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						scanDocuments(files[i].getAbsolutePath());
					} else {
						String filename = files[i].getName();
						// The suffix check is case-sensitive, so a name such as "A.PDF" is not
						// collected.
						if (filename.endsWith(".doc")
								|| filename.endsWith(".docx")
								|| filename.endsWith(".ppt")
								|| filename.endsWith(".pptx")
								|| filename.endsWith(".xls")
								|| filename.endsWith(".xlsx")
								|| filename.endsWith(".pdf")
								|| filename.endsWith(".txt")
								|| filename.endsWith(".html")
								|| filename.endsWith(".htm")
								|| filename.endsWith(".rtf")) {
							publishProgress(new FileItem(files[i].getName(),
									files[i].getAbsolutePath(), // Document file
									0, 1002, 1004));
						}
					}
				}
			}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, BrowseActivity.class);
		intent.putExtra("EXTRA_MAIN_FOLDER_NAME", this.folderName);
		// The clicked row's path is passed under EXTRA_SUB_FOLDER_NAME.
		intent.putExtra("EXTRA_SUB_FOLDER_NAME",
				((FileItem) parent.getItemAtPosition(position)).path);
		if (!folderName.equals("All Files")) {
			// Category views also pass the files grouped under that folder. "All Files" rows pass
			// only the path, since folderFiles stays empty in that mode.
			intent.putExtra(
					"EXTRA_PMVD_FOLDER_VALUES",
					folderFiles.get(((FileItem) parent.getItemAtPosition(position)).path));
		}
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, View view,
			final int position, long id) {

		this.selectedItem = (FileItem) parent.getItemAtPosition(position);
		// Dialog 14 is the properties dialog. showDialog caches it; its Ok (DialogOkListener)
		// removes it, so each long-press fills it again from selectedItem.
		showDialog(14);
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;

	}

	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Every id gets a no-title, transparent, non-cancelable dialog, but only id 14 gets
		// content, and that content depends on selectedItem being set first.
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);

		if (id == 14) {
			dialog.setContentView(R.layout.property_dialog);

			TextView title = (TextView) dialog.findViewById(R.id.textView1);
			title.setTypeface(typeface);

			TextView labelView = (TextView) dialog
					.findViewById(R.id.name_textview);
			labelView.setTypeface(typeface);
			labelView = (TextView) dialog
					.findViewById(R.id.type_textview);
			labelView.setTypeface(typeface);
			labelView = (TextView) dialog
					.findViewById(R.id.lastmd_textview);
			labelView.setTypeface(typeface);
			labelView = (TextView) dialog
					.findViewById(R.id.path_textview);
			labelView.setTypeface(typeface);

			TextView valueView = (TextView) dialog
					.findViewById(R.id.property_name);
			valueView.setTypeface(typeface);
			valueView = (TextView) dialog.findViewById(R.id.property_type);
			valueView.setTypeface(typeface);
			valueView = (TextView) dialog.findViewById(R.id.property_path);
			valueView.setTypeface(typeface);
			valueView = (TextView) dialog
					.findViewById(R.id.property_lastmodified);
			valueView.setTypeface(typeface);

			File file = new File(selectedItem.path);
			Calendar lastModifiedTime = Calendar.getInstance();
			// File.lastModified gives 0 for a missing file, which shows the epoch moment in local
			// time.
			lastModifiedTime.setTimeInMillis(file.lastModified());
			String day = "" + lastModifiedTime.get(Calendar.DAY_OF_MONTH);
			// Single-digit parts get a leading zero: day 5 becomes "05", and the zero-based
			// Calendar.MONTH value 2 becomes "03" after the +1. The hour uses the 24-hour field.
			day = (day.length() == 1) ? ("0" + day) : day;
			String month = "" + (lastModifiedTime.get(Calendar.MONTH) + 1);
			month = (month.length() == 1) ? ("0" + month) : month;
			String year = "" + lastModifiedTime.get(Calendar.YEAR);
			String date = day + "-" + month + "-" + year;

			String hour = "" + lastModifiedTime.get(Calendar.HOUR_OF_DAY);
			hour = (hour.length() == 1) ? ("0" + hour) : hour;
			String minute = "" + lastModifiedTime.get(Calendar.MINUTE);
			minute = (minute.length() == 1) ? ("0" + minute) : minute;
			String second = "" + lastModifiedTime.get(Calendar.SECOND);
			second = (second.length() == 1) ? ("0" + second) : second;
			String time = hour + ":" + minute + ":" + second;
			String lastModifiedText = date + " " + time;

			((TextView) dialog.findViewById(R.id.property_name))
					.setText(selectedItem.name);
			((TextView) dialog.findViewById(R.id.property_type))
					.setText((new File(selectedItem.path)).isDirectory() ? "Folder"
							: "File");
			((TextView) dialog.findViewById(R.id.property_path))
					.setText(new File(selectedItem.path).getParent());
			((TextView) dialog.findViewById(R.id.property_lastmodified))
					.setText(lastModifiedText);

			((TextView) dialog.findViewById(R.id.ok_btn_click))
					.setTypeface(typeface);
			((TextView) dialog.findViewById(R.id.ok_btn_click))
					.setOnClickListener(new DialogOkListener(this));
		}

		return dialog;
	}

	private void loadStorageRoots() {
		ArrayList<FileItem> storageRoots = new ArrayList<FileItem>();
		// Storage is listed only when mounted, read-write or read-only; otherwise the list stays
		// empty.
		boolean checkSD = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			checkSD = true;
		}

		if (checkSD) {

			// The directories beside the external storage directory are listed, because its parent
			// is scanned rather than the directory itself.
			String path = Environment.getExternalStorageDirectory().getParent();
			if (path != null) {
				File file = new File(path);
				File[] folders = file.listFiles();
				if (folders != null) {
					for (File folder : folders) {
						// Only readable directories with at least one child become rows; plain
						// files and empty or unreadable folders are left out.
						File[] children = folder.isDirectory() && folder.canRead()
								? folder.listFiles() : null;
						if (children != null && children.length > 0) {
							// numbered storage folders are shown as sdcard0, sdcard1, ...
							String nameString = folder.getName();
							if (nameString.equals("0") || nameString.equals("1")
									|| nameString.equals("2")) {
								storageRoots.add(new FileItem("sdcard" + nameString,
										folder.getAbsolutePath(), 0,
										1002, 1003));
							} else {
								storageRoots.add(new FileItem(nameString,
										folder.getAbsolutePath(), 0,
										1002, 1003));
							}
							Log.d("TAG", "External Storage: "
									+ folder.getAbsolutePath() + "\n");
						}
					}
				}
			}

		}

		int size = storageRoots.size();
		for (int i = 0; i < size; i++) {
			adapter.files.add(storageRoots.get(i));
			adapter.notifyDataSetChanged();
		}

		// This path shows rows in directory-listing order, with no sort pass and no progress
		// dialog.
		listView.setAdapter(adapter);
	}

	/**
	 * Sorts the collected rows on a background thread and hands the sorted list back on the UI
	 * thread.
	 */
	final class SortFilesTask extends AsyncTask {
		private AllFileActivity activity;

		SortFilesTask() {
			activity = AllFileActivity.this;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Object doInBackground(Object... params) {
			ArrayList<FileItem> files = (ArrayList<FileItem>) params[0];
			if (files.size() > 0) {
				activity.getSharedPreferences(
						"FILE_MANAGER_SETTING", Context.MODE_PRIVATE).getInt(
						"SORTING_TYPE", 101);
				// The rows are sorted as a copy, so the adapter's live list is not reordered off
				// the UI thread; the sorted copy is published instead.
				Object[] tempFiles = files.toArray();
				Arrays.sort(tempFiles, new FileSortComparator(activity));
				files = new ArrayList<FileItem>();
				for (int i = 0; i < tempFiles.length; i++) {
					files.add((FileItem) tempFiles[i]);
				}
				// An empty row list publishes nothing, so the list view keeps no adapter, yet
				// onPostExecute still dismisses the dialog.
				publishProgress(files);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... progress) {
			ArrayList<FileItem> files = (ArrayList<FileItem>) progress[0];

			addFile(files);
		}

		@Override
		protected void onPostExecute(Object result) {
			System.out.println("Sorting thread post execute");
			// This task is only started from FileLoaderTask.onPostExecute, after onPreExecute has
			// created progressDialog.
			activity.progressDialog.dismiss();

		}
	}

	private void addFile(ArrayList<FileItem> files) {
		System.out.println("delete all files called");
		// A fresh list receives the sorted rows, replacing the folder rows added during loading.
		adapter.files = new ArrayList<FileItem>();
		System.out.println("add all file called");
		adapter.files.addAll(files);
		adapter.notifyDataSetChanged();

		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Intent intent = new Intent(AllFileActivity.this, BackgroundService.class);
		// BackgroundService is started each time this activity leaves the screen.
		startService(intent);
	}

	@Override
	public void MMAdOverlayClosed(MMAd ad) {
	}

	@Override
	public void MMAdOverlayLaunched(MMAd ad) {
	}

	@Override
	public void MMAdRequestIsCaching(MMAd ad) {
	}

	@Override
	public void onSingleTap(MMAd ad) {
	}

	@Override
	public void requestCompleted(MMAd ad) {
		adView.setVisibility(View.VISIBLE);
	}

	@Override
	public void requestFailed(MMAd ad, MMException exception) {
		// GONE rather than INVISIBLE frees the banner's space when no ad loads.
		adView.setVisibility(View.GONE);
	}

}
