/*
 * Confirms a zip by logging an analytics event and checking whether name.zip already exists in the
 * current PathHistory folder. If it exists, the field is cleared, a toast is shown and dialog 16
 * stays open. Otherwise zipSelection runs with the bare name and the dialog closes.
 */
package app.filemanager;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

final class ZipConfirmListener implements View.OnClickListener {
    private BrowseActivity host;
    private final EditText nameInput;

    ZipConfirmListener(BrowseActivity host, EditText editText) {
	this.host = host;
	this.nameInput = editText;
    }

    @Override
    public final void onClick(View v) {
	AnalyticsTracker.logEvent("file_selected", "zipped");
	String zipname = this.nameInput.getText().toString();
	String parentpath = this.host.pathHistory.names
		.get(this.host.pathHistory.names.size() - 1);
	if (new File(parentpath + "/" + zipname + ".zip")
		.exists()) {
	    this.nameInput.setText("");
	    Toast.makeText(this.host.getApplicationContext(),
		    "File name already exist!", Toast.LENGTH_SHORT).show();
	    return;
	}
	this.host.zipSelection(zipname);
	this.host.removeDialog(16);
    }
}
