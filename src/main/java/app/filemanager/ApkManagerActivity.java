/*
 * Shows a screen with two choices, installed apps or APK files, and opens ApkListActivity with a
 * boolean extra that says which list to show. onCreate loads a banner ad, sizes it to the screen
 * width, and styles a custom action bar, headings and one path button with a font from assets. The
 * banner size is chosen again on each configuration change. AdHandler's refresh messages stop in
 * onPause and restart in onResume, the password check runs in onStart, and BackgroundService is
 * started in onStop.
 */
package app.filemanager;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMRequest;
import com.bridelio.filemanager.free.R;

public class ApkManagerActivity extends ActionBarActivity {

	/**
	 * Package-private so ApkManagerAdRequestListener can show or hide it when a request completes
	 * or fails.
	 */
	MMAdView adView;
	private AdHandler refreshHandler;
	private Typeface headingTypeface;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apk_manager);
		adView = (MMAdView) findViewById(R.id.apk_manager_adView);
		MMRequest mmRequest = new MMRequest();
		
		adView.setMMRequest(mmRequest);
		
		adView.getAd();
		adjustAdSize();
		adView.setListener(new ApkManagerAdRequestListener(this));
		// AdHandler gets the view so the messages that onResume sends and onPause removes can act
		// on this banner.
		refreshHandler = new AdHandler(adView);
		
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setCustomView(R.layout.custom_actionbar2);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // setDisplayOptions with only DISPLAY_SHOW_CUSTOM replaces every display flag, so only
        // custom_actionbar2 is shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        
        headingTypeface = Typeface.createFromAsset(this.getAssets(), "champagne_limousines.ttf");
		((TextView)findViewById(R.id.filemanager_heading)).setTypeface(headingTypeface);
		((TextView)findViewById(R.id.filemanager_heading)).setText("APK Manager");
	
		((TextView)findViewById(R.id.installed_app_txt)).setTypeface(headingTypeface);
		((TextView)findViewById(R.id.apk_txt)).setTypeface(headingTypeface);
		
		// fill clickablePath
		int btnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
		// Sizes are given in dp and converted to pixels for this screen's density; for example, 40
		// dp becomes 80 px at density 2.0.
		int btnHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		Button clickablePathBtn = new Button(this);
		clickablePathBtn.setWidth(btnWidth);
		clickablePathBtn.setHeight(btnHeight);
		clickablePathBtn.setBackgroundResource(R.drawable.path_tab);
		clickablePathBtn.setTypeface(headingTypeface, Typeface.NORMAL);
		clickablePathBtn.setTextColor(Color.WHITE);
		clickablePathBtn.setEllipsize(TextUtils.TruncateAt.END);
		clickablePathBtn.setText("APK Manager");
		clickablePathBtn.setSingleLine(true);
		((LinearLayout)findViewById(R.id.clickablepath_layout)).addView(clickablePathBtn);
	}
	
	/**
	 * Picks one of three fixed banner sizes by comparing the screen width in pixels with 728 dp
	 * and 480 dp converted for the current density. At density 2.0 the limits are 1456 px and 960
	 * px, so a 1080-px-wide screen gets 480x60 and a 720-px-wide screen gets 320x50. It does
	 * nothing while adView is null.
	 */
	private void adjustAdSize() {
		if (adView != null) {
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			System.out.println("ApkList.setAdViewDiamention()----------"
					+ screenWidth);

			// The test is strictly greater, so a width exactly equal to 728 dp takes the 480x60
			// branch.
			if (screenWidth > (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 728, getResources()
							.getDisplayMetrics())) {
				// if screen is tab in landscape mode
				// set ad view fixed 728x90
				adView.setLayoutParams(new LinearLayout.LayoutParams(
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 728, getResources()
										.getDisplayMetrics()), (int) TypedValue
								.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
										90, getResources().getDisplayMetrics())));
				adView.setWidth(728);
				adView.setHeight(90);
				adView.setGravity(Gravity.CENTER_HORIZONTAL);

			} else if (screenWidth >= (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 480, getResources()
							.getDisplayMetrics())) {
				// if screen is tab in portret mode
				// set ad view fixed 480x60
				adView.setLayoutParams(new LinearLayout.LayoutParams(
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 480, getResources()
										.getDisplayMetrics()), (int) TypedValue
								.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
										60, getResources().getDisplayMetrics())));
				adView.setWidth(480);
				adView.setHeight(60);
				adView.setGravity(Gravity.CENTER_HORIZONTAL);

			} else {
				// if screen is mobile
				// set ad view fixed 320x50
				adView.setLayoutParams(new LinearLayout.LayoutParams(
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 320, getResources()
										.getDisplayMetrics()), (int) TypedValue
								.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
										50, getResources().getDisplayMetrics())));
				adView.setWidth(320);
				adView.setHeight(50);
				adView.setGravity(Gravity.CENTER_HORIZONTAL);
			}
		}
	}
	
	@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			// Rotation changes the screen width, so the banner size is chosen again.
			adjustAdSize();
		}
	
	@Override
	protected void onPause() {
		super.onPause();
		// stop the ad refresh messages
		if (refreshHandler != null)
			refreshHandler.removeMessages(4);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// restart the ad refresh messages
		if (refreshHandler != null)
			refreshHandler.sendEmptyMessage(4);
	}
	

	@Override
	protected void onStart() {
		super.onStart();
		// The password check runs each time the activity becomes visible again, not only when it
		// is created.
		PasswordGuard.enforcePassword(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Intent intent = new Intent(this,BackgroundService.class);
		startService(intent);
	}
	
	/**
	 * Both choice buttons share this handler; only the installed_apk view sets the extra to true,
	 * so any other view opens the APK file list with false.
	 */
	public void btnClick(View v)
	{
		Intent installedApk = new Intent(this, ApkListActivity.class);
		if(v.getId() == R.id.installed_apk)
		{
			installedApk.putExtra("installed apk", true);
		}
		else
		{
			installedApk.putExtra("installed apk", false);
		}
		startActivity(installedApk);

	}

}
