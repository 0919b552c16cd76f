/*
 * Lists the owner's option strings as text rows in a custom typeface. The rows come from
 * more_option_adapter_layout, and an existing view is reused when one is passed in.
 */
package app.filemanager;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridelio.filemanager.free.R;

public final class MoreOptionsAdapter extends BaseAdapter {
	private BrowseActivity owner;
	/**
	 * Starts as an empty array so getCount returns 0 until an array is assigned; getCount, getItem
	 * and getView read whatever array is held here.
	 */
	public String[] items = new String[0];

	public MoreOptionsAdapter(BrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public final int getCount() {
		return items.length;
	}

	@Override
	public final Object getItem(int item) {
		return items[item];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int item, View view, ViewGroup parent) {
		// Inflates only when there is no row to recycle; a recycled row's text and typeface are
		// overwritten below either way.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.more_option_adapter_layout, null);
		}
		
		// The font asset is loaded again for each row drawn, so the number of loads grows with
		// scrolling, not with the number of items.
		Typeface typeFace = Typeface.createFromAsset(owner.getAssets(), "champagne_limousines.ttf");
		 TextView textview = ((TextView) view.findViewById(R.id.textView1));
			textview.setText(items[item]);
			textview.setTypeface(typeFace);

		return view;
	}
}
