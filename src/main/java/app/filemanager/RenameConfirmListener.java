/*
 * Reads the text typed into the field and passes it to BrowseActivity.renameSelection for the
 * host, then closes dialog 13. The text is passed as typed, with no check here.
 */
package app.filemanager;

import android.view.View;
import android.widget.EditText;

final class RenameConfirmListener implements View.OnClickListener {
    private BrowseActivity host;
    private final EditText nameInput;

    RenameConfirmListener(BrowseActivity host, EditText editText) {
	this.host = host;
	this.nameInput = editText;
    }

    @Override
    public final void onClick(View v) {
	String filename = this.nameInput.getText().toString();
	BrowseActivity.renameSelection(this.host, filename);
	this.host.removeDialog(13);
    }
}
