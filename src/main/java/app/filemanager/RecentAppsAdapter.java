/*
 * Supplies the rows of a list whose first three entries are fixed shortcuts (APK Manager, Task
 * Manager, Recently Viewed), followed by whatever else is put into the package-visible items
 * vector. For each row, getView matches the lower-cased name first against the shortcut names and
 * then against file extensions. Shortcuts get a large label and one icon view; files get a smaller
 * label and the other icon view. Icons are decoded once in the constructor and, being transient
 * like the activity and font, are decoded again on demand in getView when they are null, for
 * example after deserialization.
 */
package app.filemanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelio.filemanager.free.R;

import java.io.Serializable;
import java.util.Vector;

public final class RecentAppsAdapter extends BaseAdapter implements Serializable {
	/**
	 * Row data in display order; getCount, getItem and getView all index into it directly, so
	 * positions must stay within its size.
	 */
	Vector<FileItem> items;
	private transient Bitmap audioIcon;
	private transient Bitmap textIcon;
	private transient Bitmap docXlsIcon;
	private transient Bitmap docPptIcon;
	private transient Bitmap pdfIcon;
	private transient Bitmap defaultIcon;
	private transient Bitmap zipIcon;
	private transient Bitmap imageIcon;
	private transient Bitmap videoIcon;
	/**
	 * Each icon becomes null on deserialization and is then refilled lazily by its own branch in
	 * getView.
	 */
	private transient Bitmap apkIcon,apkInstalledIcon,taskManagerIcon,recentlyViewedIcon;
	/**
	 * Replaced by RecentAppsManager.context each time getView inflates a new row, and used there
	 * to decode missing icons.
	 */
	private transient ActionBarActivity activity;
	private transient Typeface typeface;
	public RecentAppsAdapter(ActionBarActivity activity) {
		this.activity = activity;
		items=new Vector<FileItem>();
		
		// Built-in shortcut rows; getView recognises them by name, so renaming one here moves it
		// into the file-extension branches.
		items.add(new FileItem("APK Manager", "null", 0L, 1002, 1004));
		items.add(new FileItem("Task Manager", "null", 0L, 1002, 1004));
		items.add(new FileItem("Recently Viewed", "null", 0L, 1002, 1004));
		
		audioIcon = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.audio);
		textIcon = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.text);
		docXlsIcon = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.docxls);
		docPptIcon = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.docppt);
		pdfIcon = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.pdf);
		defaultIcon = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.defaultpic);
		zipIcon = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.zip);
		imageIcon = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.image_pic);
		videoIcon = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.video_pic);
		apkIcon = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.apk_icon);
		apkInstalledIcon = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.apk_installed);
		taskManagerIcon = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.task_manager);
		recentlyViewedIcon = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.recently_viewed);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift if items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup vg) {
		// Each call looks its three views up again rather than caching them in a holder.
		TextView appname;
		ImageView appIconOld;
		ImageView newAppIcon;
		String itemName = "";
		// The font is loaded from assets only when a new row is inflated and is then kept in the
		// field, so recycled rows reuse the last loaded typeface.
		if (view == null) {
			activity = RecentAppsManager.context;
			// Inflating with a null parent means the row root's layout parameters are not taken
			// from the list.
			LayoutInflater inflater = LayoutInflater.from(activity);
			view = inflater.inflate(R.layout.recent_app_list_item, null);
			typeface = Typeface.createFromAsset(activity
					.getAssets(), "champagne_limousines.ttf");
		}
		
		appname = (TextView) view.findViewById(R.id.recent_app_name);
		appIconOld = (ImageView) view.findViewById(R.id.recent_app_icon);
		newAppIcon = (ImageView) view.findViewById(R.id.app_icon);
		// Lower-casing makes the extension tests case-insensitive: "Song.MP3" becomes "song.mp3"
		// and takes the audio branch.
		itemName=items.get(position).name.toLowerCase();
		
		System.out.println("RecentAppsAdapter.getView()------------"+itemName);
		// Shortcut rows hide the file icon, show the separate app icon, and use 22sp text with
		// left padding; branches are tried top to bottom and the first match wins.
		if (itemName.equalsIgnoreCase("apk manager")) {
			System.out.println("RecentAppsAdapter.getView()aa------------"+itemName);
			appIconOld.setVisibility(View.GONE);
			appname.setText("APK Manager");
			appname.setPadding(10,0,0,0);
			appname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			newAppIcon.setVisibility(View.VISIBLE);
			// Refilled here when the constructor's decode was lost to deserialization or returned
			// null.
			if(apkInstalledIcon==null)
			{
				apkInstalledIcon=BitmapFactory.decodeResource(activity.getResources(), R.drawable.apk_installed);
			}
			newAppIcon.setImageBitmap(apkInstalledIcon);
		}
		else if(itemName.equalsIgnoreCase("task manager"))
		{
			appIconOld.setVisibility(View.GONE);
			appname.setText("Task Manager");
			appname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			appname.setPadding(10,0,0,0);
			newAppIcon.setVisibility(View.VISIBLE);
			if(taskManagerIcon==null)
			{
				taskManagerIcon=BitmapFactory.decodeResource(activity.getResources(), R.drawable.task_manager);
			}
			newAppIcon.setImageBitmap(taskManagerIcon);
		}
		else if(itemName.equalsIgnoreCase("Recently Viewed"))
		{
			appIconOld.setVisibility(View.GONE);
			appname.setText("Recently Viewed");
			appname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			appname.setPadding(10,0,0,0);
			newAppIcon.setVisibility(View.VISIBLE);
			if(recentlyViewedIcon==null)
			{
				recentlyViewedIcon=BitmapFactory.decodeResource(activity.getResources(), R.drawable.recently_viewed);
			}
			newAppIcon.setImageBitmap(recentlyViewedIcon);
		}
		
		else if (itemName.endsWith(".mp3")
				|| itemName.endsWith(".amr")
				|| itemName.endsWith(".wav")
				|| itemName.endsWith(".m4a")) {
			appIconOld.setVisibility(View.VISIBLE);
			newAppIcon.setVisibility(View.GONE);
			appname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			if (audioIcon == null) {
				audioIcon = BitmapFactory.decodeResource(
						activity.getResources(), R.drawable.audio);
			}
			appIconOld.setImageBitmap(audioIcon);
		} 
		else if (itemName.endsWith(".zip")) {
			appIconOld.setVisibility(View.VISIBLE);
			newAppIcon.setVisibility(View.GONE);
			appname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			if (zipIcon == null) {
				zipIcon = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.zip);
			}
			appIconOld.setImageBitmap(zipIcon);
		}
		else if (itemName.endsWith(".pdf")) {
			appIconOld.setVisibility(View.VISIBLE);
			newAppIcon.setVisibility(View.GONE);
			if (pdfIcon == null) {
				pdfIcon = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.pdf);
			}
			appIconOld.setImageBitmap(pdfIcon);
			appname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		} else if (itemName.endsWith(".doc") || itemName.endsWith(".docx") || itemName.endsWith(".txt")) {
			appIconOld.setVisibility(View.VISIBLE);
			newAppIcon.setVisibility(View.GONE);
			appname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			if (textIcon == null) {
				textIcon = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.text );
			}
			appIconOld.setImageBitmap(textIcon);
		} 
		else if (itemName.endsWith(".ppt") || itemName.endsWith(".pptx")) {
			appIconOld.setVisibility(View.VISIBLE);
			newAppIcon.setVisibility(View.GONE);
			appname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			if (docPptIcon == null) {
				docPptIcon = BitmapFactory.decodeResource(
						activity.getResources(), R.drawable.docppt);
			}
			appIconOld.setImageBitmap(docPptIcon);
		} 
		else if (itemName.endsWith(".xls") || itemName.endsWith(".xlsx")) {
			appIconOld.setVisibility(View.VISIBLE);
			newAppIcon.setVisibility(View.GONE);
			appname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			if (docXlsIcon == null) {
				docXlsIcon = BitmapFactory.decodeResource(
						activity.getResources(), R.drawable.docxls);
			}
			appIconOld.setImageBitmap(docXlsIcon);
		} 
		else if (itemName.endsWith(".mp4") || itemName.endsWith(".3gp")
				|| itemName.endsWith(".mpeg") || itemName.endsWith(".mpg")
				|| itemName.endsWith(".wmv") || itemName.endsWith(".avi") || itemName.endsWith(".m4v")) {
			appIconOld.setVisibility(View.VISIBLE);
			newAppIcon.setVisibility(View.GONE);
			appname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			if (videoIcon == null) {
				videoIcon = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.video_pic);

			}
			appIconOld.setImageBitmap(videoIcon);
		}
		else if (itemName.endsWith(".jpg") || itemName.endsWith(".jpeg")
				|| itemName.endsWith(".gif") || itemName.endsWith(".png")
				|| itemName.endsWith(".bmp") || itemName.endsWith(".tiff")) {
			appIconOld.setVisibility(View.VISIBLE);
			appname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			newAppIcon.setVisibility(View.GONE);
			if (imageIcon == null) {
				imageIcon = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.image_pic);
			}
			appIconOld.setImageBitmap(imageIcon);
		}else if (itemName.endsWith(".apk")) {
			appIconOld.setVisibility(View.VISIBLE);
			newAppIcon.setVisibility(View.GONE);
			appname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			if (apkIcon == null) {
				apkIcon = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.apk_icon);
			}
			appIconOld.setImageBitmap(apkIcon);
		} 
		else {
			// Any name without a listed extension, including one with no dot at all, gets the
			// default icon.
			appIconOld.setVisibility(View.VISIBLE);
			newAppIcon.setVisibility(View.GONE);
			if (defaultIcon == null) {
				defaultIcon = BitmapFactory.decodeResource(
						activity.getResources(), R.drawable.defaultpic);
			}
			appIconOld.setImageBitmap(defaultIcon);
			appname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		}
		
		// Overwrites the label set in the shortcut branches with the stored name, which for the
		// three built-in rows is the same text, and for files shows the original letter case.
		appname.setText(items.get(position).name);
		appname.setTypeface(typeface);

		return view;
	}

}
