package app.filemanager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridelio.filemanager.free.R;

import java.util.ArrayList;

/**
 * Dispatches a tap in the option list by the item's text, so these labels must match the list
 * entries exactly.
 */
final class OptionsMenuClickListener implements AdapterView.OnItemClickListener {
    private BrowseActivity host;

    OptionsMenuClickListener(BrowseActivity host) {
	this.host = host;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View v, int index,
	    long id) {
	((ListView) this.host.findViewById(R.id.option_listview))
		.setVisibility(View.GONE);
	// The option list is already hidden at this point, even when the label matches no branch.
	String destText = (String) adapter.getItemAtPosition(index);
	if (destText.equals("Rename")) {
	    BrowseActivity.access$5400(this.host);
	} else if (destText.equals("Hide")) {
	    BrowseActivity.access$5500(this.host);
	    AnalyticsTracker.logEvent("file_selected", "hidden_file_clicked");
	} else if (destText.endsWith("Unselect All")) {
	    this.host.adapter.selectedItems = new ArrayList();
	    this.host.adapter.notifyDataSetChanged();
	} else if (destText.endsWith("Select All")) {
	    FileListAdapter adp = this.host.adapter;
	    for (int i = 0; i < adp.items.size(); i++) {
		// Items already selected are skipped, so no item is added twice.
		if (!adp.selectedItems.contains(adp.items.get(i))) {
		    adp.selectedItems.add((FileItem) adp.items.get(i));
		}
	    }
	    this.host.adapter.notifyDataSetChanged();
	} else if (destText.equals("Share")) {
	    BrowseActivity.access$5800(this.host);
	    AnalyticsTracker.logEvent("file_selected", "file_share");
	} else if (destText.equals("Extract")) {
	    AnalyticsTracker.logEvent("file_selected", "extracted");
	    BrowseActivity.access$5700(this.host);
	} else if (destText.equals("Zip")) {
	    // Dialog 16 is the zip-name dialog that ZipConfirmListener closes.
	    this.host.showDialog(16);
	} else if (destText.equals("Add to Homescreen")) {
	    BrowseActivity.access$6000(this.host);
	    AnalyticsTracker.logEvent("folder_selected", "folder_shortcut_created");
	} else if (destText.equals("Properties")) {
	    BrowseActivity.access$5900(this.host);
	} else if (destText.equals("Unhide")) {
	    BrowseActivity.access$6100(this.host);
	}
    }
}
