/*
 * Sets the browse screen's paste button to match a flag fixed at construction. When the flag is
 * true the button is enabled with the paste icon; otherwise it is disabled with the paste_disable
 * icon.
 */
package app.filemanager;

import android.widget.ImageView;

import com.bridelio.filemanager.free.R;

final class PasteIconUpdater implements Runnable {
	private final boolean canPaste;
	private BrowseActivity owner;

	PasteIconUpdater(BrowseActivity owner, boolean canPaste) {
		this.owner = owner;
		this.canPaste = canPaste;
	}

	@Override
	public final void run() {
		// The enabled state and the icon change together, so the picture always matches whether
		// taps are accepted.
		if (canPaste) {
			((ImageView) owner.findViewById(R.id.paste)).setEnabled(true);
			((ImageView) owner.findViewById(R.id.paste)).setImageResource(R.drawable.paste);
		} else {
			((ImageView) owner.findViewById(R.id.paste)).setEnabled(false);
			((ImageView) owner.findViewById(R.id.paste)).setImageResource(R.drawable.paste_disable);
		}
	}
}
