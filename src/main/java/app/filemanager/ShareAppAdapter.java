/*
 * Lists the apps that can take a share, each row showing the app's label and icon as resolved
 * through the package manager. The inflater, package manager and bold font are fetched once in the
 * constructor and reused for every row.
 */
package app.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelio.filemanager.free.R;

import java.util.ArrayList;

public final class ShareAppAdapter extends BaseAdapter {

	private ArrayList<ResolveInfo> apps;
	private PackageManager packageManager;
	private LayoutInflater inflater;
	private Typeface typeface;

	public ShareAppAdapter(Activity activity, ArrayList<ResolveInfo> apps) {
		this.apps = apps;

		this.packageManager = activity.getPackageManager();

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		typeface = Typeface.createFromAsset(activity.getAssets(),
				"champagne_limousines_bold.ttf");
	}

	@Override
	public final int getCount() {
		return this.apps.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.apps.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// Only a null convertView is inflated; text and icon are set on every call because
		// recycled rows still hold the previous app.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.share_app_layout, null);
		}

		TextView text = (TextView) convertView.findViewById(R.id.textView1);
		text.setTypeface(typeface);
		ImageView image = (ImageView) convertView.findViewById(R.id.imageView1);

		// Label and icon are loaded on each call, not cached, so every redraw asks the package
		// manager again.
		text.setText(this.apps.get(position).loadLabel(this.packageManager));
		image.setImageDrawable(this.apps.get(position).loadIcon(
				this.packageManager));

		return convertView;
	}
}
