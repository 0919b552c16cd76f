/*
 * Feeds a list of folders to an adapter view, drawing the rows with one icon and color strip
 * chosen by the category name given at construction. The constructor decodes the bitmaps once, and
 * getView reuses them for every row. The one exception is the row whose path is the external
 * storage root, which gets the SD card icon. Rows come from the public files list, which the
 * adapter only reads, so whoever fills it must call notifyDataSetChanged afterwards.
 */
package app.filemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelio.filemanager.free.R;

import java.util.ArrayList;

public final class PredefinedFoldersAdapter extends BaseAdapter {

	private AllFileActivity context;
	private Bitmap folderIcon;
	private Bitmap sdCardIcon;
	private int folderColor;

	public ArrayList<FileItem> files = new ArrayList<FileItem>();
	private String folderName;

	public PredefinedFoldersAdapter(AllFileActivity context, String folderName) {
		this.context = context;
		this.folderName = folderName;

		sdCardIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.sd_card);

		// The name must match one of seven exact English strings; any other leaves folderIcon null
		// and folderColor 0, and a null name throws NullPointerException here.
		if (this.folderName.equals("All Files")) {
			folderIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.all_files);
			folderColor = context.getResources().getColor(R.color.all_files_color);
		} else if (this.folderName.equals("Pictures")) {
			folderIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.pictures);
			folderColor = context.getResources().getColor(R.color.pictures_color);
		} else if (this.folderName.equals("Music")) {
			folderIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.music);
			folderColor = context.getResources().getColor(R.color.music_color);
		} else if (this.folderName.equals("Videos")) {
			folderIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.videos);
			folderColor = context.getResources().getColor(R.color.videos_color);
		} else if (this.folderName.equals("Documents")) {
			folderIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.documents);
			folderColor = context.getResources().getColor(R.color.documents_color);
		} else if (this.folderName.equals("Bluetooth")) {
			folderIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.bluetooth);
			folderColor = context.getResources().getColor(R.color.bluetooth_color);
		} else if (this.folderName.equals("Hidden Files")) {
			folderIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.hidden_files);
			folderColor = context.getResources().getColor(R.color.hidden_files_color);
		}
	}

	@Override
	public final int getCount() {
		return files.size();
	}

	@Override
	public final Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the position, so ids change when files is reordered.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// Recycled rows arrive with every view already present, so only a null convertView is
		// inflated; each field below is reset on every call.
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.predefined_folders_layout, null);
		}

		((TextView) convertView.findViewById(R.id.color_textview))
				.setBackgroundColor(folderColor);
		// These three lines log the row path and the storage root at error level on every row
		// drawn.
		Log.e("FILE MANAGER path--->", files.get(position).path);
		Log.e("EXTERNAL STORAGE PATH ABSOLUTE--->", ""
				+ Environment.getExternalStorageDirectory().getAbsolutePath());
		Log.e("EXTERNAL STORAGE PATH--->", ""
				+ Environment.getExternalStorageDirectory());

		// Exact string comparison: only a path identical to the storage root, character for
		// character, gets the SD card icon.
		if (files.get(position).path.equals(Environment
				.getExternalStorageDirectory().getAbsolutePath())) {
			((ImageView) convertView.findViewById(R.id.imageView1))
					.setImageBitmap(sdCardIcon);
		} else {
			((ImageView) convertView.findViewById(R.id.imageView1))
					.setImageBitmap(folderIcon);
		}

		// The font is loaded from assets again for every row drawn.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(),
				"champagne_limousines.ttf");
		TextView nameView = (TextView) convertView.findViewById(R.id.textview);
		nameView.setText(files.get(position).name);
		nameView.setTypeface(typeface);
		nameView.setTextColor(Color.BLACK);
		return convertView;
	}
}
