/*
 * Handles a click on a breadcrumb button by trimming the shared static PathHistory lists back to
 * the clicked button. It then refreshes the folder, or clears the lists and finishes the activity
 * when there is no path to show.
 */
package app.filemanager;

import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

final class BreadcrumbClickListener implements View.OnClickListener {
    private BrowseActivity host;
    private final Button button;

    BreadcrumbClickListener(BrowseActivity host, Button button) {
	this.host = host;
	this.button = button;
    }

    @Override
    public final void onClick(View v) {
	String path = null;
	PathHistory pathHistory = this.host.pathHistory;
	// With empty lists, path stays null and the activity finishes.
	if (PathHistory.buttons.size() > 0) {
	    int i;
	    // Drop every breadcrumb after the clicked one
	    for (i = PathHistory.buttons.size() - 1; button != PathHistory.buttons
		    .get(i); i--) {
		pathHistory.activity.removePathTab(PathHistory.buttons.get(i));
		// buttons and names are parallel lists, so both lose the same index to stay aligned.
		PathHistory.buttons.remove(i);
		PathHistory.names.remove(i);
	    }
	    // The loop stops with i on the clicked button, so the name at the same index is its path.
	    path = PathHistory.names.get(i);
	}
	if (path != null) {
	    this.host.refreshFolder();
	    return;
	}
	PathHistory.buttons = new ArrayList<Button>();
	PathHistory.names = new ArrayList<String>();
	this.host.finish();
    }
}
