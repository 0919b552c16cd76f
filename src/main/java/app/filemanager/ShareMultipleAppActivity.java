/*
 * Transparent, untitled activity that shows, in a grid, the apps able to take ACTION_SEND_MULTIPLE
 * with any type, and forwards the stream URIs it was started with to the app picked. onCreate sets
 * up the window and keeps the EXTRA_STREAM list. onResume queries the package manager and builds a
 * new adapter each time. A tap sends the list to the chosen package, and any result finishes the
 * activity.
 */
package app.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridelio.filemanager.free.R;

import java.util.ArrayList;
import java.util.List;

public class ShareMultipleAppActivity extends Activity implements AdapterView.OnItemClickListener {

	private ArrayList<Parcelable> streamUris;
	private GridView gridView;
	private ShareAppAdapter adapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	
		Window window = this.getWindow();

		// requestFeature has to be called before setContentView, or the framework throws.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		

		

		setContentView(R.layout.activity_share_app);
		Typeface tf = Typeface.createFromAsset(getAssets(), "champagne_limousines.ttf");

		TextView tv = (TextView)findViewById(R.id.textView1);
		tv.setTypeface(tf);
		gridView = (GridView) findViewById(R.id.gridview);
		// This is null when the starting intent carries no EXTRA_STREAM list, and it is then
		// forwarded as is.
		streamUris = getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);

	}
	




	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ResolveInfo resolveInfo = (ResolveInfo) adapter.getItem(position);
		Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		shareIntent.setType("*/*");
		shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streamUris);
		// setPackage limits the intent to the chosen app, so no chooser appears.
		shareIntent.setPackage(resolveInfo.activityInfo.packageName);

		startActivityForResult(shareIntent, 100);
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("get result ");

		// Finishes for any request code and any result code.
		this.finish();
	}

	

	@Override
	protected void onResume() {
		super.onResume();

		PackageManager pm = getPackageManager();
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		intent.setType("*/*");

		// The query runs in onResume, so the grid reflects apps installed or removed while the
		// activity was paused.
		List<ResolveInfo> resolvedApps = (ArrayList<ResolveInfo>) pm.queryIntentActivities(intent, 0);

		if(resolvedApps==null){
			Toast.makeText(this, "No application can perform this action."+resolvedApps.size()+resolvedApps, Toast.LENGTH_LONG).show();
			ShareMultipleAppActivity.this.finish();
			return;
		}
		adapter = new ShareAppAdapter(ShareMultipleAppActivity.this, (ArrayList<ResolveInfo>) resolvedApps);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		


	}

}
