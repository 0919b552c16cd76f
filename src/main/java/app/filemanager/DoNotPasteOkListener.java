/*
 * Ok button handler that removes dialog 23 from the browser, so the next showDialog builds it
 * again.
 */
package app.filemanager;

import android.view.View;

final class DoNotPasteOkListener implements View.OnClickListener { private BrowseActivity host; DoNotPasteOkListener(BrowseActivity host) { super(); this.host=host; } @Override public final void onClick(View v) { this.host.removeDialog(23); } }
