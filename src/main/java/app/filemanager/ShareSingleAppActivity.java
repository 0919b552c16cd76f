/*
 * Shows a grid of apps that accept a plain-text ACTION_SEND and builds a send intent for the
 * package tapped. That intent carries either text with a store link or the file named by the
 * source_file extra. The screen works with PinStorage.LockPreferences and PasswordGuard: the
 * share-allowed flag is set before leaving and again on return, and the password check runs on
 * each start and after the result. Each onStop starts BackgroundService.
 */
package app.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridelio.filemanager.free.R;

import java.io.File;
import java.util.ArrayList;

public class ShareSingleAppActivity extends Activity implements AdapterView.OnItemClickListener {

	private ArrayList<ResolveInfo> resolvedApps;
	private PinStorage.LockPreferences shareSettings;
	private GridView gridView;
	private ShareAppAdapter adapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created first, so onItemClick and onActivityResult can set the flag later.
		shareSettings = new PinStorage.LockPreferences(this);
		Window window = this.getWindow();

		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		

		

		setContentView(R.layout.activity_share_app);
		Typeface tf = Typeface.createFromAsset(getAssets(), "champagne_limousines.ttf");

		TextView tv = (TextView)findViewById(R.id.textView1);
		tv.setTypeface(tf);
		gridView = (GridView) findViewById(R.id.gridview);
	}
	
	

	@Override
	protected void onStart() {

		super.onStart();
		// Runs on every start, including the return from the share app.
		PasswordGuard.enforcePassword(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}

	@Override
	protected void onResume() {
		super.onResume();

		PackageManager pm = getPackageManager();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		// Queried in every onResume, so the grid is rebuilt when the user returns.
		resolvedApps = (ArrayList<ResolveInfo>) pm.queryIntentActivities(intent, 0);
		if(resolvedApps==null){
			Toast.makeText(this, "No application can perform this action."+resolvedApps.size()+resolvedApps, Toast.LENGTH_LONG).show();
			ShareSingleAppActivity.this.finish();
			return;
		}
		adapter = new ShareAppAdapter(ShareSingleAppActivity.this, resolvedApps);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ResolveInfo resolveInfo = (ResolveInfo) adapter.getItem(position);
		Intent shareIntent = createShareIntent(resolveInfo);
		// Set before leaving, so that the lock does not ask on the way back from the share.
		shareSettings.setShareAllowed(true);
		startActivityForResult(shareIntent, 100);

	}

	/**
	 * Chooses the payload by a substring match on the package name. A package containing any
	 * listed substring, short ones such as "line" or "memo" included, gets text only; every other
	 * package gets text plus the file.
	 */
	private Intent createShareIntent(ResolveInfo resolveInfo){
		String packageName = resolveInfo.activityInfo.packageName; 

		// Messaging and social apps get a text link instead of the file itself
		if (packageName.contains("facebook") || packageName.contains("chaton") ||
				packageName.contains("wechat") || packageName.contains("whatsapp") ||
				packageName.contains("twitter") || packageName.contains("linkedin") || 
				packageName.contains("sgiggle.production") || packageName.contains("hike") || 
				packageName.contains("line") || packageName.contains("android.docs") || 
				packageName.contains("android.talk") || packageName.contains("clipboard") || 
				packageName.contains("memo") || packageName.contains("mms") || packageName.contains("apps.plus") ){
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			// The subject and the link both come from extras of the intent that started this
			// activity.
			intent.putExtra(Intent.EXTRA_SUBJECT, getIntent().getStringExtra("app_name"));
			String link = "\nDownload it today from :\nhttp://play.google.com/store/apps/details?id="+getIntent().getStringExtra("package_name");
			intent.putExtra(Intent.EXTRA_TEXT, "Check out this app from Google Play. "+link);
			intent.setPackage(packageName);
			return intent;
		}else{
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("*/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, getIntent().getStringExtra("app_name"));
			
			intent.putExtra(Intent.EXTRA_TEXT, "Check this new exciting and usefull app.");
			
			try {
				// This looks up this app's own info. Only when the lookup succeeds is the file
				// attached; a NameNotFoundException leaves the intent with subject and text only.
				getPackageManager()
						.getApplicationInfo(getPackageName(),
								PackageManager.GET_META_DATA);
				// source_file must be present, since new File with a null path throws
				// NullPointerException.
				File sourceFile = new File(getIntent().getStringExtra("source_file"));
				// Uri.fromFile gives a file URI for the file's path.
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sourceFile));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			intent.setPackage(packageName);
			return intent;
		}


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("get result ");
		// Only request 100, the code onItemClick uses, sets the flag and reruns the password
		// check. Any result then finishes the activity.
		if(requestCode==100){
			shareSettings.setShareAllowed(true);
			PasswordGuard.enforcePassword(this);
		}
		this.finish();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Runs on every stop, including when the share app comes to the front.
		startService(new Intent(ShareSingleAppActivity.this, BackgroundService.class));
	}
}
