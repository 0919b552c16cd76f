/*
 * When run, scrolls the given horizontal scroll view all the way to its right edge, the end of its
 * content.
 */
package app.filemanager;

import android.view.View;
import android.widget.HorizontalScrollView;

final class ScrollToEndRunnable implements Runnable {
	private final HorizontalScrollView scrollView;
	private BrowseActivity owner;

	ScrollToEndRunnable(BrowseActivity owner, HorizontalScrollView scrollView) {
		this.owner = owner;
		this.scrollView = scrollView;
	}

	@Override
	public final void run() {
		scrollView.fullScroll(View.FOCUS_RIGHT);
	}
}
