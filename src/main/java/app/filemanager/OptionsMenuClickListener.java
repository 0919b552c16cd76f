/*
 * Handles a pick in the options list. It hides the list, then dispatches on the picked item's text
 * to a BrowseActivity action, some of which also log an analytics event. Matching uses exact text,
 * except for the two select entries, which match by suffix.
 */
package app.filemanager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridelio.filemanager.free.R;

import java.util.ArrayList;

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
	// Text that matches no branch does nothing beyond hiding the list.
	String destText = (String) adapter.getItemAtPosition(index);
	if (destText.equals("Rename")) {
	    BrowseActivity.showRenameDialog(this.host);
	} else if (destText.equals("Hide")) {
	    // The Hide entry only shows the buy-pro dialog and logs an event.
	    BrowseActivity.showBuyProDialog(this.host);
	    AnalyticsTracker.logEvent("file_selected", "hidden_file_clicked");
	} else if (destText.endsWith("Unselect All")) {
	    // Replaces the selection with a new empty list instead of clearing the old one.
	    this.host.fileListAdapter.selectedItems = new ArrayList();
	    this.host.fileListAdapter.notifyDataSetChanged();
	} else if (destText.endsWith("Select All")) {
	    FileListAdapter adp = this.host.fileListAdapter;
	    for (int i = 0; i < adp.items.size(); i++) {
		// The contains check keeps duplicates out of the selection; items already selected stay
		// selected.
		if (!adp.selectedItems.contains(adp.items.get(i))) {
		    adp.selectedItems.add(adp.items.get(i));
		}
	    }
	    this.host.fileListAdapter.notifyDataSetChanged();
	} else if (destText.equals("Share")) {
	    BrowseActivity.shareSelection(this.host);
	    AnalyticsTracker.logEvent("file_selected", "file_share");
	} else if (destText.equals("Extract")) {
	    AnalyticsTracker.logEvent("file_selected", "extracted");
	    BrowseActivity.extractSelection(this.host);
	} else if (destText.equals("Zip")) {
	    this.host.showDialog(16);
	} else if (destText.equals("Add to Homescreen")) {
	    BrowseActivity.createShortcuts(this.host);
	    AnalyticsTracker.logEvent("folder_selected", "folder_shortcut_created");
	} else if (destText.equals("Properties")) {
	    BrowseActivity.showPropertiesDialog(this.host);
	} else if (destText.equals("Unhide")) {
	    BrowseActivity.unhideSelection(this.host);
	}
    }
}
