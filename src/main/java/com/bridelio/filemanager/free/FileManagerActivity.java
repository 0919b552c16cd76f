/*
 * Runs the home screen of a file manager. onCreate requests a banner and an interstitial ad, sets
 * a custom action bar, counts launches in the FILE_MANAGER_SETTING preferences, builds two sliding
 * side menus and wires the file-type and recently-viewed lists to their click listeners. onStart
 * starts a reporting session through the ReportManager singleton and a ReportSender stored under
 * the API key, loads PasswordStore settings and ends with PasswordGuard.enforcePassword; onDestroy
 * stops that sender, empties the shared Clipboard and unregisters the screen receiver. Back
 * presses close an open menu first, then may show a review dialog driven by a counter in separate
 * preferences. Two inner AsyncTasks either delete two hidden folders or search /mnt for a
 * bluetooth folder, each behind a progress dialog.
 */
package com.bridelio.filemanager.free;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.RequestListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import filemanager.AdConfigLoader;
import filemanager.AdSdkInitializer;
import filemanager.AdSessionTracker;
import app.filemanager.AllFileActivity;
import app.filemanager.AnalyticsTracker;
import app.filemanager.ApkManagerActivity;
import app.filemanager.BrowseActivity;
import app.filemanager.BuyProDialog;
import app.filemanager.ClearFilesClickListener;
import app.filemanager.FeedbackClickListener;
import app.filemanager.FileItem;
import app.filemanager.FileTypeClickListener;
import app.filemanager.SlidingMenu;
import app.filemanager.HelpActivity;
import app.filemanager.ListItemClickListener;
import app.filemanager.Logger;
import app.filemanager.ModuleRegistry;
import filemanager.OtherOptionsClickListener;
import app.filemanager.Clipboard;
import app.filemanager.PasswordGuard;
import app.filemanager.PasswordStore;
import app.filemanager.PinStorage;
import app.filemanager.FileTypesAdapter;
import filemanager.RateItClickListener;
import app.filemanager.RecentAppsManager;
import app.filemanager.ReviewLaterListener;
import filemanager.ReportManager;
import app.filemanager.ReportSender;
import app.filemanager.ReportStore;
import app.filemanager.RestoreClickListener;
import app.filemanager.ScreenStateReceiver;
import app.filemanager.SettingsActivity;
import app.filemanager.ShareSingleAppActivity;
import app.filemanager.TaskManagerActivity;
import app.filemanager.ThumbnailQueue;
import app.filemanager.MoreFunctionsClickListener;
import app.filemanager.BackgroundService;

/**
 * As the ad request listener it shows the banner when a request completes and hides it when one
 * fails. As the ThumbnailQueue listener its onUpdate finishes this activity.
 */
public class FileManagerActivity extends ActionBarActivity implements RequestListener, ThumbnailQueue.Listener
{
	/**
	 * Assigned in onCreate and read for app_open_count, FIRST_TIME_INSTALL and BACK_FM_ACTIVITY.
	 * onStart and onCreateDialog(20001) rely on onCreate having run first.
	 */
	private SharedPreferences				prefs;
	/**
	 * Before leaving for another app the code calls setSkipNext(true). A back press re-enables the
	 * lock, and BACK_FM_ACTIVITY disables it in both onCreate and onStart.
	 */
	private PinStorage.LockPreferences		lockPreferences;
	/**
	 * Loaded once from assets in onCreate and reused for the menu labels and the first-install
	 * dialog. The review dialog loads its own copy.
	 */
	private Typeface						typeface;

	/**
	 * Its mode value is 1 while the other menu uses 0. Both get a behind width of 65% of the
	 * screen in portrait and 45% in landscape, and closeMenus and onBackPressed read their current
	 * item.
	 */
	private SlidingMenu					optionsMenu;
	private SlidingMenu					moreFunctionsMenu;

	/**
	 * Created with the activity and registered twice in onCreate, for screen on and screen off.
	 * The single unregisterReceiver call in onDestroy removes both registrations.
	 */
	private ScreenStateReceiver				screenReceiver	= new ScreenStateReceiver(this);
	private MMAdView						adView;
	private MMInterstitial					interstitialAd;
	/**
	 * Keys the ReportSender map in onStart. On a supported device a null or empty value makes
	 * onStart throw IllegalArgumentException before any reporting starts.
	 */
	private String							apiKey			= "YOUR_API_KEY";
	/**
	 * Read by BluetoothFolderTask as EXTRA_MAIN_FOLDER_NAME. It stays null until setMainFolderName
	 * is called.
	 */
	private String							mainFolderName;

	/**
	 * These static accessors let listener classes outside the activity reach its private menus,
	 * lock preferences and folder name through an activity instance.
	 */
	public static SlidingMenu getOptionsMenu(FileManagerActivity activity)
	{
		return activity.optionsMenu;
	}

	public static SlidingMenu getMoreFunctionsMenu(FileManagerActivity activity)
	{
		return activity.moreFunctionsMenu;
	}

	public static PinStorage.LockPreferences getLockPreferences(FileManagerActivity activity)
	{
		return activity.lockPreferences;
	}

	public static String getMainFolderName(FileManagerActivity activity)
	{
		return activity.mainFolderName;
	}

	public static void setMainFolderName(FileManagerActivity activity, String mainFolderName)
	{
		activity.mainFolderName = mainFolderName;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onDetachedFromWindow()
	{
		// The interstitial fetched in onCreate is shown when the window detaches, but only if one
		// has finished loading. This relies on onCreate having assigned interstitialAd.
		if (interstitialAd.isAdAvailable())
			interstitialAd.display();
		super.onDetachedFromWindow();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_file_manager);

		String adPlacementId = "YOUR_BANNER_APID";
		adView = (MMAdView) findViewById(R.id.file_manager_adView);

		adView.setApid(adPlacementId);
		MMRequest request = new MMRequest();
		adView.setMMRequest(request);

		// The banner request is issued here. Visibility is later switched by requestCompleted and
		// requestFailed, and resizeAdView fixes the slot to one of three sizes for the current
		// screen width.
		adView.getAd();
		adView.setListener(this);
		resizeAdView();


		String interstitialsPlacementId = "YOUR_INTERSTITIAL_APID";
		// Fetched early so an ad can already be loaded by the time onDetachedFromWindow checks
		// isAdAvailable.
		interstitialAd = new MMInterstitial(FileManagerActivity.this);
	    interstitialAd.setApid(interstitialsPlacementId);
	    interstitialAd.fetch();

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setCustomView(R.layout.custom_actionbar);// set
																		// your
																		// layout
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		// setDisplayOptions replaces every display flag with DISPLAY_SHOW_CUSTOM alone, so only
		// the custom bar layout is shown.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		if (getIntent() != null)
		{
			String path = getIntent().getStringExtra("EXTRA_FOLDER_PATH_FOR_SHORTCUT");
			// A shortcut launch carries a non-empty folder path. It is forwarded to
			// AllFileActivity with the main folder "All Files", while this activity still finishes
			// its own setup and stays beneath it.
			if (path != null && !path.equals(""))
			{
				Intent intentAllfiles = new Intent(FileManagerActivity.this, AllFileActivity.class);
				intentAllfiles.putExtra("EXTRA_MAIN_FOLDER_NAME", "All Files");
				intentAllfiles.putExtra("EXTRA_FOLDER_PATH_FOR_SHORTCUT", path);
				startActivity(intentAllfiles);
			}
		}
		typeface = Typeface.createFromAsset(getAssets(), "champagne_limousines.ttf");
		TextView heading = (TextView) findViewById(R.id.filemanager_heading);
		heading.setTypeface(typeface);

		prefs = getSharedPreferences("FILE_MANAGER_SETTING", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// The incremented count is committed synchronously before the check below reads it back.
		// Launches counting 1, 2, 3 show dialog 20001 on the third, and creating that dialog
		// resets the count to 0.
		editor.putInt("app_open_count", prefs.getInt("app_open_count", 0) + 1);
		editor.commit();

		if (prefs.getInt("app_open_count", 0) == 3)
		{
			showDialog(20001);
		}

		lockPreferences = new PinStorage.LockPreferences(this);
		// This repeats in onStart, so the lock is skipped and disabled on every start, not only on
		// creation.
		if (prefs.getBoolean("BACK_FM_ACTIVITY", false))
		{
			lockPreferences.setSkipNext(true);
			lockPreferences.setLockEnabled(false);
		}

		DisplayMetrics dm = new DisplayMetrics();
		// One metrics read sizes both menus. For example, a 1080 px portrait width gives
		// (int)(1080*0.65) = 702 px, and a 1920 px landscape width gives 864 px.
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		optionsMenu = new SlidingMenu(this);
		optionsMenu.clearAnimation();
		optionsMenu.setMode(1);
		optionsMenu.setTouchModeAbove(2);

		optionsMenu.attachToActivity(this);
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT)
			optionsMenu.setBehindWidth((int) (dm.widthPixels * 0.65f));
		else
			optionsMenu.setBehindWidth((int) (dm.widthPixels * 0.45f));
		// setMenu inflates options_layout into the attached menu, which lets the activity's
		// findViewById below reach its text views.
		optionsMenu.setMenu(R.layout.options_layout);
		optionsMenu.setVisibility(View.VISIBLE);
		optionsMenu.setClickable(true);

		TextView settings = (TextView) findViewById(R.id.settings_text);
		TextView feedback = (TextView) findViewById(R.id.feedback_text);
		TextView shareIt = (TextView) findViewById(R.id.shareit_text);
		TextView moreApps = (TextView) findViewById(R.id.moreapps_text);
		TextView help = (TextView) findViewById(R.id.help_text);
		settings.setTypeface(typeface);
		feedback.setTypeface(typeface);
		shareIt.setTypeface(typeface);
		moreApps.setTypeface(typeface);
		help.setTypeface(typeface);

		moreFunctionsMenu = new SlidingMenu(this);
		moreFunctionsMenu.clearAnimation();
		moreFunctionsMenu.setMode(0);
		moreFunctionsMenu.setTouchModeAbove(2);

		moreFunctionsMenu.attachToActivity(this);
		int moreMenuOrientation = getResources().getConfiguration().orientation;
		if (moreMenuOrientation == Configuration.ORIENTATION_PORTRAIT)
			moreFunctionsMenu.setBehindWidth((int) (dm.widthPixels * 0.65f));
		else
			moreFunctionsMenu.setBehindWidth((int) (dm.widthPixels * 0.45f));
		moreFunctionsMenu.setMenu(R.layout.more_functions);
		moreFunctionsMenu.setVisibility(View.VISIBLE);
		moreFunctionsMenu.setClickable(true);

		ListView recentlyViewed = (ListView) findViewById(R.id.listview_recently_viewed);
		// Uses the adapter held by the RecentAppsManager instance rather than a new one. Taps are
		// handled by ListItemClickListener with the list itself.
		recentlyViewed.setAdapter(RecentAppsManager.getInstance(FileManagerActivity.this).adapter);
		recentlyViewed.setOnItemClickListener(new ListItemClickListener(FileManagerActivity.this, recentlyViewed));

		// Each row of listView1 is a file type from FileTypesAdapter, and taps go to
		// FileTypeClickListener.
		FileTypesAdapter adapter = new FileTypesAdapter(this);
		((ListView) findViewById(R.id.listView1)).setAdapter(adapter);
		((ListView) findViewById(R.id.listView1)).setOnItemClickListener(new FileTypeClickListener(FileManagerActivity.this));

		((ImageView) findViewById(R.id.other_options)).setOnClickListener(new OtherOptionsClickListener(FileManagerActivity.this));
		((ImageView) findViewById(R.id.more_functions)).setOnClickListener(new MoreFunctionsClickListener(FileManagerActivity.this));

		registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
		registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		{
			// True unless the brand is BlackBerry on a device other than "playbook", or the
			// product name contains "sdk". Only supported devices start reporting and module
			// startup.
			boolean supportedAndroid = !(Build.BRAND.equalsIgnoreCase("Blackberry") && !Build.DEVICE.equalsIgnoreCase("playbook")) && !Build.PRODUCT.contains("sdk");
			if (supportedAndroid)
			{
				String apiKey = this.apiKey;
				// Below API 10 the code only logs an error and skips reporting and module startup.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1)
				{
					if (Logger.level <= Log.ERROR)
					{
						Logger.log(Log.ERROR, "Device SDK Version older than 10");
					}
				}
				else
				{
					if (this == null)
					{
						throw new NullPointerException("Null context");
					}
					if (apiKey == null || apiKey.length() == 0)
					{
						throw new IllegalArgumentException("Api key not specified");
					}
					AdSdkInitializer.initialize(this);
					try
					{
						// ReportManager is a lazily created static singleton. Its reportStore and
						// senders map persist across activity instances in the process.
						if (ReportManager.instance == null)
						{
							ReportManager.instance = new ReportManager();
						}
						ReportManager reportManager = ReportManager.instance;
						ReportSender sender = null;
						AdSessionTracker.getInstance().start();
						AdConfigLoader.getInstance().refresh();

						if (reportManager.reportStore == null)
						{
							reportManager.reportStore = new ReportStore();
						}
						// Configuration is loaded only while no sender exists yet, which is the
						// first start in the process.
						if (reportManager.senders.isEmpty())
						{
							AdConfigLoader.getInstance().load();
						}
						// One sender per API key is kept. A later onStart reuses it and calls
						// start on it again instead of creating a second one.
						if (reportManager.senders.containsKey(apiKey))
						{
							sender = (ReportSender) reportManager.senders.get(apiKey);
						}
						else
						{
							sender = new ReportSender(this, apiKey, reportManager);
							// A new sender is given the device id from ReportManager.resolveKey
							// before being stored under the key.
							sender.deviceId = ReportManager.resolveKey(this);
							reportManager.senders.put(apiKey, sender);
						}
						sender.start();
						// activeSender is remembered so that onDestroy can stop this same sender.
						reportManager.activeSender = sender;
					}
					catch (Throwable t)
					{
						// Any failure in the reporting setup is logged here. onStart then
						// continues with module startup and the password check.
						Logger.logStackTrace(Log.ERROR, "\n" + Log.getStackTraceString(t));
					}
					// Paired with ModuleRegistry.onShutdown in onDestroy. It runs even when the
					// reporting block failed.
					ModuleRegistry.getInstance().onStartup(this);
				}
			}

		}

		// PasswordStore reads its static activity, so it must be set before loadSettings is
		// called. The instance is created lazily.
		PasswordStore.activity = FileManagerActivity.this;
		if (PasswordStore.instance == null)
			PasswordStore.instance = new PasswordStore();

		String[] output = PasswordStore.loadSettings();

		// On first install FIRST_TIME_INSTALL is cleared at once. Dialog 21 (restore or clear) is offered
		// only when loadSettings returned something.
		if (prefs.getBoolean("FIRST_TIME_INSTALL", true))
		{
			lockPreferences.clearFirstInstall();
			if ((output != null))
				showDialog(21);
		}

		if (prefs.getBoolean("BACK_FM_ACTIVITY", false))
		{
			lockPreferences.setSkipNext(true);
			lockPreferences.setLockEnabled(false);
		}

		// Called last, after the BACK_FM_ACTIVITY flags have been applied to the lock preferences.
		PasswordGuard.enforcePassword(FileManagerActivity.this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Widths are recomputed from fresh metrics for the new orientation. The null checks cover
		// a call made before onCreate built the menus.
		if (optionsMenu != null)
		{
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int orientation = newConfig.orientation;
			if (orientation == Configuration.ORIENTATION_PORTRAIT)
				optionsMenu.setBehindWidth((int) (dm.widthPixels * 0.65f));
			else
				optionsMenu.setBehindWidth((int) (dm.widthPixels * 0.45f));
		}
		if (moreFunctionsMenu != null)
		{
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int orientation = newConfig.orientation;
			if (orientation == Configuration.ORIENTATION_PORTRAIT)
				moreFunctionsMenu.setBehindWidth((int) (dm.widthPixels * 0.65f));
			else
				moreFunctionsMenu.setBehindWidth((int) (dm.widthPixels * 0.45f));
		}
		// The banner slot is resized too, because a rotation can move the width across a size
		// tier.
		resizeAdView();
	}

	// opens the apk manager, the task manager or the item's file; recently viewed is ignored
	public static void openListItem(FileManagerActivity activity, FileItem item)
	{
		Intent intent;
		// Names are compared ignoring case, so "APK Manager" also opens ApkManagerActivity. Each
		// special entry closes the menus and returns.
		if (item.name.equalsIgnoreCase("apk manager"))
		{
			intent = new Intent(activity, ApkManagerActivity.class);
			activity.startActivity(intent);
			activity.closeMenus();
			return;
		}

		if (item.name.equalsIgnoreCase("task manager"))
		{
			intent = new Intent(activity, TaskManagerActivity.class);
			activity.startActivity(intent);
			activity.closeMenus();
			return;
		}

		if (item.name.equalsIgnoreCase("recently viewed"))
			return;

		File file = new File(item.path);
		intent = new Intent();

		Uri data = Uri.fromFile(file);
		intent.setAction(Intent.ACTION_VIEW);
		// The MIME type comes from the file URI's extension: "/sdcard/song.mp3" yields "mp3" and
		// then "audio/mpeg". An unknown extension gives a null type.
		String ext = MimeTypeMap.getFileExtensionFromUrl(data.toString());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		intent.setDataAndType(data, type);
		try
		{
			activity.startActivity(intent);
		}
		catch (Exception e)
		{
			// When no app handles the intent, the exception becomes a toast. The menus are closed
			// in both cases.
			Toast.makeText(activity, "No application can perform this action.", Toast.LENGTH_SHORT).show();
		}
		activity.closeMenus();
	}

	// This is the method that is called when options menu buttons are clicked
	public void optionsBtnClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{
		case R.id.settings_rl:
			// Every branch closes the menus before leaving the home screen.
			closeMenus();

			intent = new Intent(FileManagerActivity.this, SettingsActivity.class);
			startActivity(intent);
			break;
		case R.id.feedback_rl:
			closeMenus();
			AnalyticsTracker.trackEvent("home_screen", "feedback_clicked");
			// The next lock is skipped because the user leaves for a mail app and is expected to
			// return.
			lockPreferences.setSkipNext(true);

			ThumbnailQueue.sendFeedbackEmail(FileManagerActivity.this, "feedback@developer.example", ThumbnailQueue.getAppLabel(FileManagerActivity.this));
			break;
		case R.id.shareit_rl:
			closeMenus();
			AnalyticsTracker.trackEvent("home_screen", "share_clicked");

			// The share screen offers this app itself: its label, package and installed APK.
			intent = new Intent(FileManagerActivity.this, ShareSingleAppActivity.class);
			intent.putExtra("app_name", getApplicationInfo().loadLabel(getPackageManager()).toString());
			intent.putExtra("package_name", getPackageName());
			intent.putExtra("source_file", getApplicationInfo().sourceDir);
			startActivity(intent);
			break;
		case R.id.moreapps_rl:
			closeMenus();
			AnalyticsTracker.trackEvent("home_screen", "more_apps_clicked");
			lockPreferences.setSkipNext(true);

			try
			{
				// If no app handles the market scheme, startActivity throws and the web store URL
				// is tried instead. Request code 100 is handled in onActivityResult.
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + "Example Publisher"));
				startActivityForResult(intent, 100);
			}
			catch (Exception e)
			{
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + "Example Publisher"));
				startActivityForResult(intent, 100);
			}
			break;
		case R.id.help_rl:
			closeMenus();
			AnalyticsTracker.trackEvent("home_screen", "help_clicked");

			intent = new Intent(FileManagerActivity.this, HelpActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Converts 728, 480 and 320 dp to pixels and picks the largest banner whose width fits. At
	 * density 2.0, a 1600 px width (over 1456) gets 728x90, a 1080 px width (at least 960) gets
	 * 480x60, and a 720 px width gets 320x50.
	 */
	private void resizeAdView()
	{
		if (adView != null)
		{
			DisplayMetrics dm_ad = getResources().getDisplayMetrics();
			int widthPixels = dm_ad.widthPixels;
			
			int leaderboardWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 728, getResources().getDisplayMetrics());
			if (widthPixels > leaderboardWidth)// tablet size
			{
				adView.setLayoutParams(new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 728, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics())));
				// setWidth and setHeight take the dp sizes, while the layout params above take
				// pixel sizes.
				adView.setWidth(728);
				adView.setHeight(90);
				adView.setGravity(Gravity.CENTER_HORIZONTAL);
			}
			else if (widthPixels >= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, getResources().getDisplayMetrics()))// mid size
			{
				adView.setLayoutParams(new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics())));
				adView.setWidth(480);
				adView.setHeight(60);
				adView.setGravity(Gravity.CENTER_HORIZONTAL);
			}
			else// small size
			{
				adView.setLayoutParams(new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics())));
				adView.setWidth(320);
				adView.setHeight(50);
				adView.setGravity(Gravity.CENTER_HORIZONTAL);
			}
		}
	}

	// closes both menus depending upon their status
	private void closeMenus()
	{
		// currentItem values 0 and 2 are treated as an open menu, and toggle closes it. Any other
		// value leaves the menu untouched.
		if (optionsMenu.contentView.currentItem == 0 || optionsMenu.contentView.currentItem == 2)
			optionsMenu.toggle();
		if (moreFunctionsMenu.contentView.currentItem == 0 || moreFunctionsMenu.contentView.currentItem == 2)
			moreFunctionsMenu.toggle();
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Managed dialogs are created once per activity for each id, so the launch counter is
		// reset when this dialog is first built, not on every showing. Id 20000 shows the same
		// dialog without the reset.
		if (id == 20001)
		{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("app_open_count", 0);
			editor.commit();
			return new BuyProDialog(FileManagerActivity.this);
		}

		if (id == 20000)
		{
			return new BuyProDialog((ActionBarActivity) FileManagerActivity.this);
		}

		// This shared untitled, transparent dialog becomes the first-install dialog for id 21. Any
		// id other than 11, 21, 20000 and 20001 gets it empty.
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The transparent window background lets only the dialog layout's own background show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		if (id == 21)
		{
			dialog.setContentView(R.layout.first_install_dialog);

			TextView content1 = (TextView) dialog.findViewById(R.id.textView1);
			TextView content2 = (TextView) dialog.findViewById(R.id.textView2);
			content1.setTypeface(typeface);
			content2.setTypeface(typeface);
			Button buttonYes = (Button) dialog.findViewById(R.id.yes_button);
			buttonYes.setTypeface(typeface);
			Button buttonNo = (Button) dialog.findViewById(R.id.no_button);
			buttonNo.setTypeface(typeface);

			// Yes and No are handed to RestoreClickListener and ClearFilesClickListener, each with
			// this activity.
			buttonYes.setOnClickListener(new RestoreClickListener(FileManagerActivity.this));
			buttonNo.setOnClickListener(new ClearFilesClickListener(FileManagerActivity.this));
		}
		else if (id == 11)
		{
			Dialog reviewDialog = new Dialog(this);
			reviewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			reviewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// The review dialog cannot be cancelled, so one of its three buttons must dismiss it.
			reviewDialog.setCancelable(false);
			reviewDialog.setContentView(R.layout.review_dialog);

			Typeface tf = Typeface.createFromAsset(this.getAssets(), "champagne_limousines.ttf");
			TextView reviewTitle = (TextView) reviewDialog.findViewById(R.id.textView1);
			reviewTitle.setTypeface(tf);
			TextView reviewMessage = (TextView) reviewDialog.findViewById(R.id.textView2);
			reviewMessage.setTypeface(tf);
			Button rateItButton = (Button) reviewDialog.findViewById(R.id.rate_it_button);
			rateItButton.setTypeface(tf);
			Button improveButton = (Button) reviewDialog.findViewById(R.id.needs_improve_button);
			improveButton.setTypeface(tf);
			Button laterButton = (Button) reviewDialog.findViewById(R.id.later_button);
			laterButton.setTypeface(tf);
			rateItButton.setOnClickListener(new RateItClickListener(this, FileManagerActivity.this));
			improveButton.setOnClickListener(new FeedbackClickListener(this, FileManagerActivity.this));
			laterButton.setOnClickListener(new ReviewLaterListener(this));
			return reviewDialog;
		}

		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public final void onUpdate()
	{
		// ThumbnailQueue's update callback closes the home screen.
		FileManagerActivity.this.finish();
	}

	@Override
	public void onBackPressed()
	{
		// If the option menus are opened then closing them on back press
		if (optionsMenu.contentView.currentItem == 0 || optionsMenu.contentView.currentItem == 2)
		{
			optionsMenu.collapse();
			return;
		}
		if (moreFunctionsMenu.contentView.currentItem == 0 || moreFunctionsMenu.contentView.currentItem == 2)
		{
			moreFunctionsMenu.collapse();
			return;
		}

		// Leaving through back re-enables the lock, undoing any BACK_FM_ACTIVITY disable.
		lockPreferences.setLockEnabled(true);

		boolean showReviewDialog = false;

		// The count is incremented only while it is at most 3, so it stops at 4. The first back
		// press moves it from 0 to 1 and finishes; the second moves it to 2 and, with a network,
		// shows the review dialog.
		if (FileManagerActivity.this.getSharedPreferences("Review_pref_data", Context.MODE_PRIVATE).getInt("count", 0) <= 3)
		{
			SharedPreferences reviewPrefs = FileManagerActivity.this.getSharedPreferences("Review_pref_data", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = reviewPrefs.edit();
			editor.putInt("count", reviewPrefs.getInt("count", 0) + 1);
			editor.commit();
		}
		// Once ReviewDone is true the dialog is never offered again. Without a network the
		// activity simply finishes.
		if (!FileManagerActivity.this.getSharedPreferences("Review_pref_data", Context.MODE_PRIVATE).getBoolean("ReviewDone", false))
		{
			if (isNetworkAvailable() && (FileManagerActivity.this.getSharedPreferences("Review_pref_data", Context.MODE_PRIVATE).getInt("count", 0) >= 2))
				showReviewDialog = true;
		}

		if (showReviewDialog)
		{
			showDialog(11);
		}
		else
			FileManagerActivity.this.finish();
	}

	private boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) FileManagerActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network counts as unavailable. A connecting network counts as available.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request code 100, the store launch, is handled. It skips the next lock and runs the
		// password check again on return.
		if (requestCode == 100)
		{
			lockPreferences.setSkipNext(true);

			PasswordGuard.enforcePassword(FileManagerActivity.this);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		// Runs on every stop. Android delivers another start command if the service is already
		// running.
		startService(new Intent(FileManagerActivity.this, BackgroundService.class));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Uses the same device test as onStart, so shutdown runs only where startup ran.
		if (!(Build.BRAND.equalsIgnoreCase("Blackberry") && !Build.DEVICE.equalsIgnoreCase("playbook")) && !Build.PRODUCT.contains("sdk"))
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1)
			{
				if (Logger.level <= Log.ERROR)
				{
					Logger.log(Log.ERROR, "Device SDK Version older than 10");
				}
			}
			else
			{
				if (this == null)
				{
					throw new NullPointerException("Null context");
				}
				ModuleRegistry.getInstance().onShutdown(this);
				try
				{
					// Creating the singleton when it is absent keeps the activeSender read from
					// failing. A null sender means none was started.
					if (ReportManager.instance == null)
					{
						ReportManager.instance = new ReportManager();
					}
					ReportSender sender = ReportManager.instance.activeSender;
					if (sender != null)
					{
						sender.stop();
					}
				}
				catch (Throwable t)
				{
					Logger.logStackTrace(Log.ERROR, "\n" + Log.getStackTraceString(t));
				}
			}
		}

		// The Clipboard singleton is created if missing, then reset to empty and not in cut mode.
		if (Clipboard.instance == null)
			Clipboard.instance = new Clipboard();
		Clipboard clipboard = Clipboard.instance;
		// The shared Clipboard instance is cleared on destroy so its data does not outlive this
		// activity.
		clipboard.values = null;
		clipboard.cutMode = false;

		unregisterReceiver(screenReceiver);
	}

	/**
	 * Clears .FM_HF and .FM_HFP under the external storage's .com.bridelio.filemanager folder. The
	 * progress dialog is shown in onPreExecute and dismissed through publishProgress, both on the
	 * UI thread.
	 */
	public final class ClearHiddenFoldersTask extends AsyncTask<Object, Void, Void>
	{
		private FileManagerActivity	activity;
		private Dialog				progressDialog;

		public ClearHiddenFoldersTask()
		{
			this.activity = FileManagerActivity.this;
		}

		@Override
		protected final Void doInBackground(Object... params)
		{
			// Deleting a path that does not exist does nothing: isDirectory is false and delete
			// just returns false.
			deleteRecursive(Environment.getExternalStorageDirectory() + File.separator + ".com.bridelio.filemanager" + File.separator + ".FM_HF");
			deleteRecursive(Environment.getExternalStorageDirectory() + File.separator + ".com.bridelio.filemanager" + File.separator + ".FM_HFP");
			publishProgress();
			return null;
		}

		@Override
		protected final void onPreExecute()
		{
			progressDialog = new Dialog(activity);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progressDialog.setContentView(R.layout.progress);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected final void onProgressUpdate(Void... values)
		{
			progressDialog.dismiss();
		}

		/**
		 * Deletes depth first: children go before their directory, and the directory is deleted
		 * only if it is empty afterwards. An exception is printed and stops work at that level
		 * only.
		 */
		private void deleteRecursive(String path)
		{
			File fileOrDirectory = new File(path);
			try
			{
				if (fileOrDirectory.isDirectory())
				{
					File[] files = fileOrDirectory.listFiles();
					for (int i = 0; i < files.length; i++)
					{
						deleteRecursive(files[i].getAbsolutePath());
					}
					if ((fileOrDirectory.listFiles()).length == 0)
					{
						fileOrDirectory.delete();
					}
				}
				else
					fileOrDirectory.delete();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void MMAdOverlayClosed(MMAd ad)
	{
	}

	@Override
	public void MMAdOverlayLaunched(MMAd ad)
	{
	}

	@Override
	public void MMAdRequestIsCaching(MMAd ad)
	{
	}

	@Override
	public void onSingleTap(MMAd ad)
	{
	}

	/**
	 * Shows the banner after a request loads.
	 */
	@Override
	public void requestCompleted(MMAd ad)
	{
		adView.setVisibility(View.VISIBLE);
	}

	@Override
	public void requestFailed(MMAd ad, MMException exception)
	{
		// Hides the banner so a failed request leaves no empty space.
		adView.setVisibility(View.GONE);
	}

	/**
	 * Searches /mnt on a background thread for a directory named bluetooth, ignoring case. It then
	 * opens BrowseActivity with the main folder name and that path as the sub-folder.
	 */
	public final class BluetoothFolderTask extends AsyncTask<Object, Void, String>
	{
		private FileManagerActivity	activity;
		private Dialog				progressDialog;

		public BluetoothFolderTask()
		{
			this.activity = FileManagerActivity.this;
		}

		@Override
		protected final String doInBackground(Object... params)
		{
			return findBluetoothFolder();
		}

		@Override
		protected final void onPreExecute()
		{
			progressDialog = new Dialog(activity);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progressDialog.setContentView(R.layout.progress);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected final void onPostExecute(String pathName)
		{
			progressDialog.dismiss();

			Intent intent;
			if (pathName == null)
				pathName = "";
			intent = new Intent(FileManagerActivity.this, BrowseActivity.class);
			intent.putExtra("EXTRA_MAIN_FOLDER_NAME", FileManagerActivity.getMainFolderName(FileManagerActivity.this));
			intent.putExtra("EXTRA_SUB_FOLDER_NAME", pathName);
			FileManagerActivity.this.startActivity(intent);

		}

		private String findBluetoothFolder()
		{
			// Returns the first match in pre-order listing order.
			File dir = new File("/mnt");
			List<File> results = listSubdirectories(dir);
			for (int i = 0; i < results.size(); i++)
				if (results.get(i).getName().equalsIgnoreCase("bluetooth"))
				{
					return results.get(i).getAbsolutePath();
				}

			return null;
		}

		/**
		 * Returns every directory below parent in pre-order, each followed by its descendants. For
		 * example, /mnt/sdcard, /mnt/sdcard/bluetooth and /mnt/usb are listed in that order.
		 */
		private ArrayList<File> listSubdirectories(File parent)
		{
			ArrayList<File> children = new ArrayList<File>();

			File[] files = parent.listFiles();
			// listFiles returns null for an unreadable path or a non-directory, which yields an
			// empty list.
			if (files == null)
			{
				return children;
			}

			for (File fil : files)
			{
				if (fil.isDirectory())
				{
					children.add(fil);
					children.addAll(listSubdirectories(fil));
				}
			}

			return children;
		}
	}
}
