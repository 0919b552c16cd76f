/*
 * Creates a folder named from the text field inside the current PathHistory folder. On success it
 * appends a FileItem for the folder to the adapter's list; when the folder exists or can't be
 * made, it shows a toast instead. In every case it then runs a ListRefreshTask over the adapter's
 * items and closes dialog 15.
 */
package app.filemanager;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

final class NewFolderConfirmListener implements View.OnClickListener {
    private BrowseActivity host;
    private final EditText nameInput;

    NewFolderConfirmListener(BrowseActivity host, EditText editText) {
	this.host = host;
	this.nameInput = editText;
    }

    @Override
    public final void onClick(View v) {
	String folderName = this.nameInput.getText().toString();
	BrowseActivity bActivity = this.host;
	// The folder is created inside the last path in PathHistory.names. An empty name resolves to that
	// folder itself, which exists, so the toast shows.
	File file = new File(PathHistory.names
		.get(PathHistory.names.size() - 1), folderName);
	if (file.exists()) {
	    Toast.makeText(bActivity.getBaseContext(),
		    "This folder already exist...", Toast.LENGTH_SHORT).show();
	} else if (!file.mkdirs()) {
	    Toast.makeText(bActivity.getBaseContext(),
		    "This folder can't be created...", Toast.LENGTH_SHORT).show();
	} else {
	    FileListAdapter adapter = bActivity.fileListAdapter;
	    String name = file.getName();
	    String path = file.getAbsolutePath();
	    // The new entry gets modified time 0 and the fixed type and order values 1002 and 1003.
	    long modifiedTime = 0L;
	    int type = 1002;
	    int order = 1003;
	    FileItem fileItem = new FileItem(name, path, modifiedTime,
		    type, order);
	    System.out.println("add file called");
	    adapter.items.add(fileItem);
	}
	// This runs after a failure toast too, so every confirm refreshes the list.
	bActivity.new ListRefreshTask().execute(new ArrayList[] { bActivity.fileListAdapter.items });
	this.host.removeDialog(15);
    }
}
