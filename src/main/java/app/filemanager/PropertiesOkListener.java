/*
 * Click handler that closes dialog 14 on its BrowseActivity and has no other effect.
 */
package app.filemanager;

import android.view.View;

final class PropertiesOkListener implements View.OnClickListener {
    private BrowseActivity host;

    PropertiesOkListener(BrowseActivity host) {
	this.host = host;
    }

    @Override
    public final void onClick(View v) {
	this.host.removeDialog(14);
    }
}
