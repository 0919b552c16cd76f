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
	AppState appState = this.host.pathHistory;
	// Removes crumbs from the end until the clicked button is last, keeping buttons and names the
	// same length. The name left at that index is the folder to reopen.
	if (AppState.buttons.size() > 0) {
	    int i;
	    // Drop every breadcrumb after the clicked one
	    for (i = AppState.buttons.size() - 1; button != AppState.buttons
		    .get(i); i--) {
		appState.activity.removePathTab(AppState.buttons.get(i));
		AppState.buttons.remove(i);
		AppState.names.remove(i);
	    }
	    path = AppState.names.get(i);
	}
	if (path != null) {
	    this.host.refreshFolder();
	    return;
	}
	// If the trail is empty, both lists are reset and the browser activity finishes.
	AppState.buttons = new ArrayList<Button>();
	AppState.names = new ArrayList<String>();
	this.host.finish();
    }
}
