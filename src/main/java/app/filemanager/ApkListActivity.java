/*
 * Shows APKs in a grid in one of two modes, chosen by the boolean extra "installed apk" (true when
 * missing). In installed mode it lists the launcher activities of installed apps, queried at once.
 * In archive mode it lists .apk files found by a background walk of external storage. Tapping an
 * item opens an options dialog: id 104 for installed apps, and any other id builds the archive
 * dialog. Every dialog button goes to onClick, which reads selectedResolveInfo or selectedFile, so
 * the selection must be stored before the dialog is shown. Width-based sizes for grid columns,
 * dialog width and the ad banner are recomputed on configuration changes.
 */
package app.filemanager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMRequest;
import com.bridelio.filemanager.free.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ApkListActivity extends ActionBarActivity implements View.OnClickListener {

	/**
	 * Built only in archive mode, after the scan finishes; it is null until then and in installed
	 * mode.
	 */
	ApkFileAdapter apkFileAdapter;
	private MenuItem searchMenuItem;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private ApkRemovedReceiver packageRemovedReceiver;
	/**
	 * Archive that the archive-mode dialog acts on; onClick reads its file and displayName.
	 */
	protected PathEntry selectedFile;
	/**
	 * Filled by scanApkFiles on the scan thread; ApkFileAdapter keeps this same list instance, so
	 * removals through the adapter change it too.
	 */
	private ArrayList<PathEntry> apkFiles;
	GridView gridView;
	/**
	 * Content of dialog 104; it stays null until that dialog is first created, hence the null
	 * checks on rotation.
	 */
	private LinearLayout installedOptionsLayout;
	private Button extractButton;
	private Button shareButton;
	private LinearLayout extractedOptionsLayout;
	/**
	 * Installed-app selection, set by InstalledItemClickListener before dialog 104 is shown.
	 */
	ResolveInfo selectedResolveInfo;
	/**
	 * Built only in installed mode; SearchMenuListener checks it for null.
	 */
	InstalledAppAdapter installedAppAdapter;
	private AdHandler adHandler;
	private Typeface customTypeface;
	MMAdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_apk_list);
		adView = (MMAdView) findViewById(R.id.apk_list_adView);
		MMRequest request = new MMRequest();
		adView.setMMRequest(request);
		// The ad is requested first, and updateAdLayout then sizes the view for the current width.
		adView.getAd();
		updateAdLayout();
		adView.setListener(new ApkListAdRequestListener(this));

		adHandler = new AdHandler(adView);

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.actionbar_background_color)));
		getSupportActionBar().setCustomView(R.layout.custom_actionbar2);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		// setDisplayOptions replaces all display flags with DISPLAY_SHOW_CUSTOM, so only the
		// custom heading view remains.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		customTypeface = Typeface.createFromAsset(getAssets(),
				"champagne_limousines.ttf");
		((TextView) findViewById(R.id.filemanager_heading))
				.setTypeface(customTypeface);
		((TextView) findViewById(R.id.filemanager_heading))
				.setText("APK Manager");

		// Breadcrumb tabs are 120 by 40 dp converted to pixels; at density 2 this gives 240 by 80
		// px.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				120, getResources().getDisplayMetrics());
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				40, getResources().getDisplayMetrics());

		Button level1Button = new Button(this);
		level1Button.setWidth(width);
		level1Button.setHeight(height);
		level1Button.setBackgroundResource(R.drawable.path_tab);
		level1Button.setTypeface(customTypeface, Typeface.NORMAL);
		level1Button.setTextColor(Color.WHITE);
		level1Button.setEllipsize(TextUtils.TruncateAt.END);
		level1Button.setText("APK Manager");
		level1Button.setSingleLine(true);
		level1Button.setOnClickListener(new PathTabClickListener(this));

		((LinearLayout) findViewById(R.id.clickablepath_layout)).addView(level1Button);

		// The second tab names the current mode and has no click handler.
		Button level2Button = new Button(this);
		level2Button.setWidth(width);
		level2Button.setHeight(height);
		level2Button.setBackgroundResource(R.drawable.path_tab);
		level2Button.setTypeface(customTypeface, Typeface.NORMAL);
		level2Button.setTextColor(Color.WHITE);
		level2Button
				.setEllipsize(TextUtils.TruncateAt.END);
		// A missing extra counts as installed mode, the same default used in onClick.
		if (getIntent().getBooleanExtra("installed apk", true))
			level2Button.setText("Installed APK");
		else
			level2Button.setText("Extracted APK");
		level2Button.setSingleLine(true);

		((LinearLayout) findViewById(R.id.clickablepath_layout)).addView(level2Button);

		// Columns are set on the grid found in the layout, before any adapter is attached.
		updateGridColumns();

		if (getIntent().getBooleanExtra("installed apk", true)) {
			// MAIN plus LAUNCHER matches launcher activities only, so apps without one are absent
			// and an app with several appears once per activity.
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			PackageManager packageManager = this.getPackageManager();

			List<ResolveInfo> availableActivities = packageManager
					.queryIntentActivities(mainIntent, 0);

			installedAppAdapter = new InstalledAppAdapter(this,
					availableActivities);

			gridView = (GridView) findViewById(R.id.gridview_apk_list);
			gridView.setAdapter(installedAppAdapter);
			
			gridView.setOnItemClickListener(new InstalledItemClickListener(this));
		} else {
			// Archive mode fills the grid only when the background scan completes.
			ApkScanTask apkScanTask = new ApkScanTask();
			apkScanTask.execute();
		}
		packageRemovedReceiver = new ApkRemovedReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package-removed broadcasts carry a package: URI, so the filter needs this scheme to
		// match them.
		filter.addDataScheme("package");
		registerReceiver(packageRemovedReceiver, filter);
	}

	/**
	 * Grid adapter over the queried ResolveInfo entries, where a position doubles as the item id;
	 * cache is never assigned inside this class.
	 */
	final class InstalledAppAdapter extends BaseAdapter implements Filterable {
		List<ResolveInfo> apps;
		ApkListActivity activity;
		ArrayList<ResolveInfo> cache;

		public InstalledAppAdapter(Context context, List<ResolveInfo> apps) {
			activity = (ApkListActivity) context;

			this.apps = apps;
		}

		@Override
		public Filter getFilter() {
			return new ApkFilter(this);
		}

		public final int getCount() {
			return apps.size();
		}

		public final Object getItem(int position) {
			return apps.get(position);
		}

		public final long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when one is given, but loads the icon and label from the
		 * PackageManager again on every bind.
		 */
		public final View getView(int position, View convertView,
				ViewGroup parent) {

			if (convertView == null) {
				final LayoutInflater inflater = LayoutInflater.from(activity);
				convertView = inflater.inflate(R.layout.files_layout, null);
			}
			final ImageView imageView = (ImageView) convertView
					.findViewById(R.id.selected_imageview);
			imageView.setImageDrawable(((ResolveInfo) this.getItem(position))
					.activityInfo.loadIcon(getPackageManager()));
			final TextView textview = (TextView) convertView
					.findViewById(R.id.textview);
			System.out.println(((ResolveInfo) this.getItem(position)).loadLabel(getPackageManager()));
			textview.setText(((ResolveInfo) this.getItem(position)).loadLabel(getPackageManager()));
			textview.setTypeface(customTypeface);
			return convertView;
		}
	}

	/**
	 * Walks the tree depth-first and appends one entry per parseable file whose absolute path ends
	 * in ".apk". endsWith is case-sensitive, so ".APK" names are not matched. A null array, which
	 * listFiles returns for unreadable paths, is simply ignored.
	 */
	private void scanApkFiles(final File[] files) {

		if (files != null) {
			for (int i = 0; i != files.length; i++) {

				String filePath = files[i].getAbsolutePath();

				// Recursion follows each subdirectory, so its depth grows with the depth of the
				// directory tree.
				if (files[i].isDirectory()) {
					scanApkFiles(files[i].listFiles());
				}

				else {
					if (files[i].getAbsolutePath().endsWith(".apk")) {

						System.out.println(filePath);
						PackageManager pm = getPackageManager();
						PackageInfo packageInfo = pm.getPackageArchiveInfo(
								filePath, 0);
						// Archives that cannot be parsed are skipped
						if (packageInfo == null) {
							continue;
						}
						// Pointing both source paths at the archive lets loadLabel read the label
						// from the file's own resources.
						packageInfo.applicationInfo.sourceDir = filePath;
						packageInfo.applicationInfo.publicSourceDir = filePath;

						String packageName = packageInfo.applicationInfo.packageName;
						System.out.println("package name is-----------"
								+ packageName);
						
						String name = packageInfo.applicationInfo.loadLabel(
								getPackageManager()).toString();
						// The parsed label is stored with the file in the entry.
						apkFiles.add(new PathEntry(files[i], name));
						System.out.println("app name-----" + name);
					}
				}
			}
		}
	}

	/**
	 * Runs the scan off the UI thread behind a spinner that cannot be cancelled. onPostExecute, on
	 * the UI thread, then binds the results, so apkFiles must not be read before it runs.
	 */
	final class ApkScanTask extends AsyncTask<Object, Object, Object> {
		private ProgressDialog progressDialog;
		ApkListActivity activity = ApkListActivity.this;

		@Override
		protected final void onPreExecute() {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setTitle("Processing...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			progressDialog.setCancelable(false);
		}

		@Override
		protected final Object doInBackground(Object... params) {
			// Each scan starts a fresh list, and the adapter built afterwards takes this instance.
			activity.apkFiles = new ArrayList<PathEntry>();

			// The search starts at the external storage root and recurses from there.
			File[] files = Environment.getExternalStorageDirectory()
					.listFiles();

			activity.scanApkFiles(files);
			return null;
		}

		@Override
		protected final void onPostExecute(Object result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			activity.apkFileAdapter = activity.new ApkFileAdapter(activity);
			activity.gridView = (GridView) activity
					.findViewById(R.id.gridview_apk_list);

			activity.gridView.setAdapter(activity.apkFileAdapter);
			
			// The click listener receives the task, not the activity.
			activity.gridView.setOnItemClickListener(new ApkFileClickListener(this));
			
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.apk_list, menu);
		searchMenuItem = menu.findItem(R.id.action_search);
		SearchView searchView = (SearchView) MenuItemCompat
				.getActionView(searchMenuItem);
		searchView.setQueryHint("Search...");
		searchView.setIconified(true);
		// Typing filters through SearchQueryListener, and collapsing the item resets the filters
		// through SearchMenuListener.
		searchView.setOnQueryTextListener(new SearchQueryListener(this));
		MenuItemCompat.setOnActionExpandListener(searchMenuItem,
				new SearchMenuListener(this));

		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateGridColumns();
		System.out.println("ApkList.onConfigurationChanged()");
		int screenwidth = getResources().getDisplayMetrics().widthPixels;
		// Options dialogs take 80 percent of the screen width; a 1080 px screen gives 864 px.
		int width = (int) (screenwidth * 0.8);

		// Each layout exists only after its dialog has been created once.
		if (installedOptionsLayout != null)
			installedOptionsLayout.getLayoutParams().width = width;
		if (extractedOptionsLayout != null)
			extractedOptionsLayout.getLayoutParams().width = width;
		updateAdLayout();
	}

	/**
	 * Fits as many 110 dp columns as the width holds and truncates the rest. At density 3, 110 dp
	 * is 330 px, so a 1080 px screen gets 1080 / 330 = 3 columns.
	 */
	private void updateGridColumns() {
		int COLUMN_WIDTH_DP = 110;
		int columnWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, COLUMN_WIDTH_DP, getResources()
						.getDisplayMetrics());
		int numColumns = getResources().getDisplayMetrics().widthPixels
				/ columnWidth;

		((GridView) this.findViewById(R.id.gridview_apk_list)).setNumColumns(numColumns);
	}

	/**
	 * Grid adapter over the scanned entries. Because items is the apkFiles list itself, the
	 * adapter must be built after the scan has filled that list.
	 */
	final class ApkFileAdapter extends BaseAdapter implements Filterable {
		ArrayList<PathEntry> cache;
		private ApkListActivity activity;
		List<PathEntry> items;

		public ApkFileAdapter(ApkListActivity activity) {
			items = apkFiles;
			this.activity = activity;
		}

		public final Filter getFilter() {
			return new ApkFileFilter(this);
		}

		public final int getCount() {
			return items.size();
		}

		public final Object getItem(int position) {
			return items.get(position);
		}

		public final long getItemId(int position) {
			return position;
		}

		public final View getView(int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				convertView = inflater.inflate(R.layout.files_layout, null);
			}
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.selected_imageview);

			// Parses the archive again on every bind to get its icon and label.
			PackageManager pm = getPackageManager();
			PackageInfo packageInfo = pm.getPackageArchiveInfo(
					((PathEntry) this.getItem(position)).file.getAbsolutePath(),
					0);
			packageInfo.applicationInfo.sourceDir = ((PathEntry) this
					.getItem(position)).file.getAbsolutePath();
			packageInfo.applicationInfo.publicSourceDir = ((PathEntry) this
					.getItem(position)).file.getAbsolutePath();

			imageView.setImageDrawable(packageInfo.applicationInfo
					.loadIcon(getPackageManager()));
			final TextView textview = (TextView) convertView
					.findViewById(R.id.textview);

			textview.setText(packageInfo.applicationInfo
					.loadLabel(getPackageManager()));
			textview.setTypeface(customTypeface);
			return convertView;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (packageRemovedReceiver != null) {
			// This call pairs with registerReceiver in onCreate, so the receiver does not outlive
			// the activity.
			unregisterReceiver(packageRemovedReceiver);
		}
	}

	/**
	 * Builds one of two dialogs from the same layout. Id 104 gets five actions for an installed
	 * app. Any other id gets the archive variant, in which extract is relabelled Install,
	 * uninstall is relabelled Delete, and run and properties are hidden. All buttons share
	 * onClick, which tells them apart by view id.
	 */
	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		if (id == 104) {
			Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			// Kept in a field so onPrepareDialog and onConfigurationChanged can resize it.
			installedOptionsLayout = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.apk_option_layout, null);
			dialog.setContentView(installedOptionsLayout);

			Typeface customTypeface = Typeface.createFromAsset(getAssets(),
					"champagne_limousines.ttf");

			TextView textView1 = (TextView) dialog
					.findViewById(R.id.textView1);
			textView1.setTypeface(customTypeface);

			// extractButton and shareButton are fields because onPrepareDialog toggles their
			// visibility each time the dialog is shown.
			extractButton = (Button) dialog.findViewById(R.id.exract_apk);
			extractButton.setTypeface(customTypeface);
			extractButton.setOnClickListener(this);

			shareButton = (Button) dialog.findViewById(R.id.share_apk);
			shareButton.setTypeface(customTypeface);
			shareButton.setOnClickListener(this);

			Button uninstallButton = (Button) dialog
					.findViewById(R.id.uninstall_apk);
			uninstallButton.setTypeface(customTypeface);
			uninstallButton.setOnClickListener(this);

			Button runButton = (Button) dialog.findViewById(R.id.run_apk);
			runButton.setTypeface(customTypeface);
			runButton.setOnClickListener(this);

			Button propertiesButton = (Button) dialog
					.findViewById(R.id.properties_apk);
			propertiesButton.setTypeface(customTypeface);
			propertiesButton.setOnClickListener(this);

			return dialog;
		} else {
			Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			extractedOptionsLayout = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.apk_option_layout, null);
			dialog.setContentView(extractedOptionsLayout);

			Typeface customTypeface = Typeface.createFromAsset(getAssets(),
					"champagne_limousines.ttf");

			TextView textView1 = (TextView) dialog
					.findViewById(R.id.textView1);
			textView1.setTypeface(customTypeface);

			Button installButton = (Button) dialog
					.findViewById(R.id.exract_apk);
			installButton.setTypeface(customTypeface);
			// This button has the same view id as Extract, so the exract_apk branch of onClick
			// installs the file in this mode.
			installButton.setText("Install");
			installButton.setOnClickListener(this);

			shareButton = (Button) dialog.findViewById(R.id.share_apk);
			shareButton.setTypeface(customTypeface);
			shareButton.setOnClickListener(this);

			Button deleteButton = (Button) dialog
					.findViewById(R.id.uninstall_apk);
			deleteButton.setTypeface(customTypeface);
			deleteButton.setOnClickListener(this);
			deleteButton.setText("Delete");

			Button runButton = (Button) dialog.findViewById(R.id.run_apk);
			// Run and properties are hidden because they read selectedResolveInfo, which only
			// installed mode sets.
			runButton.setVisibility(View.GONE);

			Button propertiesButton = (Button) dialog
					.findViewById(R.id.properties_apk);
			propertiesButton.setVisibility(View.GONE);

			return dialog;
		}
	}

	/**
	 * Runs before every showing, so the dialog width and button visibility follow the current
	 * screen size and selection.
	 */
	@Override
	@Deprecated
	protected void onPrepareDialog(int id, Dialog dialog) {
		int screenwidth = getResources().getDisplayMetrics().widthPixels;
		int width = (int) (screenwidth * 0.8);

		if (id == 104) {
			installedOptionsLayout.getLayoutParams().width = width;
			// Share and extract are shown only when the app's sourceDir lies under /data/app/; for
			// any other location both are hidden.
			if (selectedResolveInfo.activityInfo.applicationInfo.sourceDir
					.startsWith("/data/app/")) {
				shareButton.setVisibility(View.VISIBLE);
				extractButton.setVisibility(View.VISIBLE);
			} else {
				shareButton.setVisibility(View.GONE);
				extractButton.setVisibility(View.GONE);
			}
		} else
			extractedOptionsLayout.getLayoutParams().width = width;

		super.onPrepareDialog(id, dialog);
	}

	/**
	 * Picks the largest of three banner sizes the width allows: wider than 728 dp gets 728x90, at
	 * least 480 dp gets 480x60, and anything narrower gets 320x50. At density 3 a 1080 px screen
	 * is 360 dp wide, so it gets 320x50, laid out as 960 by 150 px.
	 */
	private void updateAdLayout() {
		if (adView != null) {
			int screenwidth = getResources().getDisplayMetrics().widthPixels;

			// The comparison is strict, so a screen exactly 728 dp wide falls to the 480 dp tier.
			if (screenwidth > (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 728, getResources()
							.getDisplayMetrics())) {

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 728,
								getResources().getDisplayMetrics()),
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 90, getResources()
										.getDisplayMetrics()));
				adView.setLayoutParams(layoutParams);
				adView.setWidth(728);
				adView.setHeight(90);
				adView.setGravity(Gravity.CENTER_HORIZONTAL);
			} else if (screenwidth >= (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 480, getResources()
							.getDisplayMetrics())) {

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 480,
								getResources().getDisplayMetrics()),
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 60, getResources()
										.getDisplayMetrics()));
				adView.setLayoutParams(layoutParams);
				adView.setWidth(480);
				adView.setHeight(60);
				adView.setGravity(Gravity.CENTER_HORIZONTAL);

			} else {

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 320,
								getResources().getDisplayMetrics()),
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
										.getDisplayMetrics()));

				adView.setLayoutParams(layoutParams);
				adView.setWidth(320);
				adView.setHeight(50);
				adView.setGravity(Gravity.CENTER_HORIZONTAL);

			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pending messages with what 4 are dropped while paused, and onResume sends one again.
		if (adHandler != null)
			adHandler.removeMessages(4);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adHandler != null)
			adHandler.sendEmptyMessage(4);
	}

	@Override
	protected void onStart() {
		super.onStart();
		PasswordGuard.enforcePassword(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The service is started each time the activity stops.
		Intent backgroundService = new Intent(this, BackgroundService.class);
		startService(backgroundService);
	}

	/**
	 * Copies the selected installed app's publicSourceDir archive into a fixed folder on external
	 * storage, naming the copy after the app's label plus .apk. A spinner shows during the copy,
	 * and the toast reports the result through extracted.
	 */
	final class ApkExtractTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progressDialog;
		// Set once the copy is complete; onPostExecute reports success only then.
		private boolean extracted;
		ApkListActivity activity = ApkListActivity.this;

		@Override
		protected final void onPreExecute() {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setTitle("Processing...");
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
		}

		@Override
		protected final Void doInBackground(Void... voids) {
			// The selection is read when the task runs on its background thread, not when it was
			// started.
			File file = new File(
					activity.selectedResolveInfo.activityInfo.applicationInfo.publicSourceDir);
			Log.v("file--", " " + file.getName().toString() + "----"
					+ activity.selectedResolveInfo.loadLabel(getPackageManager()));

			// Any FileNotFoundException or IOException below leaves extracted false, so the toast
			// reports failure.
			try {
				String filename = activity.selectedResolveInfo.loadLabel(
						getPackageManager()).toString();

				Log.d("file_name--", " " + filename);
				String dirName = Environment.getExternalStorageDirectory()
						.toString() + "/NeoFileExplorer";
				File f = new File(dirName);
				// mkdirs returning false for an existing folder is harmless. createNewFile also
				// leaves an existing file in place, and FileOutputStream then truncates it, so an
				// earlier copy with the same label is overwritten.
				f.mkdirs();
				File destination = new File(f.getPath() + "/" + filename
						+ ".apk");
				destination.createNewFile();
				InputStream in = new FileInputStream(file);
				OutputStream out = null;
				try {
					out = new FileOutputStream(destination);
					// Uses a 1 KB buffer; read returns -1 at end of file, which ends the loop.
					byte[] buf = new byte[1024];
					int len;
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
				} finally {
					// Both streams are closed even when the copy stops partway.
					in.close();
					if (out != null)
						out.close();
				}
				extracted = true;
				System.out.println("File copied.");
			} catch (FileNotFoundException ex) {
				System.out.println(ex.getMessage() + " in the specified directory.");
			} catch (IOException e) {
				System.out.println(e.getMessage());
			}
			return null;
		}

		@Override
		protected final void onPostExecute(Void result) {

			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			Toast.makeText(
					activity,
					activity.selectedResolveInfo.loadLabel(getPackageManager())
							+ (extracted ? " Extracted Successfully." : " can't be extracted."),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Dismisses the dialog for the current mode first, then acts on the button id. The same id
	 * means a different action in each mode, as set up in onCreateDialog.
	 */
	@Override
	public void onClick(View v) {

		boolean installedApk = getIntent().getBooleanExtra("installed apk",
				true);
		if (installedApk)
			dismissDialog(104);
		else
			dismissDialog(105);
		switch (v.getId()) {
		case R.id.exract_apk:
			if (installedApk) {
				ApkListActivity.ApkExtractTask apkExtractTask = new ApkListActivity.ApkExtractTask();
				apkExtractTask.execute();

			} else {
				// ACTION_VIEW with the package-archive MIME type hands the file to the system
				// installer.
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setDataAndType(Uri.fromFile(selectedFile.file),
						"application/vnd.android.package-archive");
				startActivity(installIntent);
			}

			break;
		case R.id.run_apk:
			startActivity(getPackageManager().getLaunchIntentForPackage(
					selectedResolveInfo.activityInfo.packageName));
			break;
		case R.id.uninstall_apk:
			if (installedApk) {

				// ACTION_DELETE with a package: URI asks the system to uninstall the app; the grid
				// is not changed here.
				Intent deleteIntent = new Intent(Intent.ACTION_DELETE);
				deleteIntent.setData(Uri.parse("package:"
						+ selectedResolveInfo.activityInfo.packageName));
				startActivity(deleteIntent);
			} else {
				// File.delete returns false rather than throwing when it fails.
				boolean deleted = selectedFile.file.delete();
				System.out.println(deleted);
				// The entry leaves the list only if the file was deleted.
				if (deleted) {
					apkFileAdapter.items.remove(selectedFile);
					// The search filter restores its list from cache, so the file leaves it too.
					if (apkFileAdapter.cache != null)
						apkFileAdapter.cache.remove(selectedFile);
					apkFileAdapter.notifyDataSetChanged();
				}

			}

			break;
		case R.id.properties_apk:
			// Opens the system app-details screen for the selected package.
			Intent intent = new Intent(
					android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:"
					+ selectedResolveInfo.activityInfo.packageName));
			intent.addCategory(Intent.CATEGORY_DEFAULT);

			startActivity(intent);

			break;
		case R.id.share_apk:
			if (installedApk) {
				// In both modes ShareSingleAppActivity receives the app's label, package name and
				// APK path as extras.
				Intent shareIntent = new Intent(this, ShareSingleAppActivity.class);
				shareIntent.putExtra("app_name", selectedResolveInfo.loadLabel(getPackageManager()));
				shareIntent.putExtra("package_name",
						selectedResolveInfo.activityInfo.packageName);
				shareIntent.putExtra("source_file",
						selectedResolveInfo.activityInfo.applicationInfo.sourceDir);
				startActivity(shareIntent);
			} else {
				Intent shareIntent = new Intent(this,
						ShareSingleAppActivity.class);

				shareIntent.putExtra("app_name", selectedFile.displayName);
				PackageManager pm = getPackageManager();
				String filePath = selectedFile.file.getAbsolutePath();
				// Archive mode parses the file again to get its package name and then points both
				// source paths at the file.
				PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, 0);
				shareIntent.putExtra("package_name",
						packageInfo.packageName);
				packageInfo.applicationInfo.sourceDir = selectedFile.file
						.getAbsolutePath();
				packageInfo.applicationInfo.publicSourceDir = selectedFile.file
						.getAbsolutePath();
				shareIntent.putExtra("source_file",
						packageInfo.applicationInfo.sourceDir);
				startActivity(shareIntent);
			}
		}

	}
}
