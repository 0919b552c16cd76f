/*
 * Supplies one row for each name in FileTypes.fileTypeNames. Each row shows the name in a custom
 * typeface, plus an icon and a color strip picked by comparing the name to seven fixed labels.
 * Rows are inflated from predefined_folders_layout only when there is no view to recycle.
 */
package app.filemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelio.filemanager.free.FileManagerActivity;
import com.bridelio.filemanager.free.R;

public final class FileTypesAdapter extends BaseAdapter {

	private FileManagerActivity activity;
	private String[] folderNames;

	public FileTypesAdapter(FileManagerActivity activity) {
		// The array is shared with FileTypes, not copied, so count, items and rows all follow that
		// array.
		folderNames = FileTypes.fileTypeNames;
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return folderNames.length;
	}

	@Override
	public final Object getItem(int position) {
		return folderNames[position];
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the position, so ids are only stable while the array's order stays the
		// same.
		return position;
	}

	@Override
	public final View getView(int item, View view, ViewGroup parent) {

		// A recycled row keeps its old text, icon and strip color until the code below overwrites
		// them.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.predefined_folders_layout, null);
		}

		// The font is loaded from the assets again on each getView call, including for recycled
		// rows.
		Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "champagne_limousines_bold.ttf");

		 ((TextView) view.findViewById(R.id.textview)).setText(folderNames[item]);
		 ((TextView) view.findViewById(R.id.textview)).setTypeface(typeFace);

		// bitmap stays null unless a branch below matches, which clears the image when it is set
		// at the end.
		Bitmap bitmap = null;
		 TextView colorTextView =  (TextView) view.findViewById(R.id.color_textview);

		// Matching is by exact, case-sensitive label. For example "Music" selects the music
		// drawable and music_color. A label none of the branches name leaves the icon cleared and
		// the strip with whatever color the view already had.
		if (folderNames[item].equals("All Files")) {
			bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.all_files);
			 colorTextView.setBackgroundColor(activity.getResources().getColor(R.color.all_files_color));
		}

		else if (folderNames[item].equals("Pictures")) {
			bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pictures);
			 colorTextView.setBackgroundColor(activity.getResources().getColor(R.color.pictures_color));
		}
		else if (folderNames[item].equals("Music")) {
			bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.music);
			 colorTextView.setBackgroundColor(activity.getResources().getColor(R.color.music_color));
		}
		else if (folderNames[item].equals("Videos")) {
			bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.videos);
			 colorTextView.setBackgroundColor(activity.getResources().getColor(R.color.videos_color));
		}
		else if (folderNames[item].equals("Documents")) {
			bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.documents);
			 colorTextView.setBackgroundColor(activity.getResources().getColor(R.color.documents_color));
		}
		else if (folderNames[item].equals("Bluetooth")) {
			bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bluetooth);
			 colorTextView.setBackgroundColor(activity.getResources().getColor(R.color.bluetooth_color));
		}
		else if (folderNames[item].equals("Hidden Files")) {
			bitmap = BitmapFactory
					.decodeResource(activity.getResources(),
							R.drawable.hidden_files);
			 colorTextView.setBackgroundColor(activity.getResources().getColor(R.color.hidden_files_color));
		}


		((ImageView) view.findViewById(R.id.imageView1))
				.setImageBitmap(bitmap);

		// The same view object that came in as a recycled row is returned when one was given.
		return view;
	}
}
