/*
 * Ties the banner's visibility to ad request results: the ad view is shown when a request
 * completes and removed from layout when one fails.
 */
package app.filemanager;

import android.view.View;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.RequestListener;

final class TaskManagerAdRequestListener implements RequestListener {
	private TaskManagerActivity activity;

	TaskManagerAdRequestListener(TaskManagerActivity activity) {
		this.activity = activity;
	}

	/**
	 * The overlay, caching and tap callbacks do nothing.
	 */
	@Override
	public final void MMAdOverlayLaunched(MMAd ad) {

	}

	@Override
	public final void MMAdOverlayClosed(MMAd ad) {

	}

	@Override
	public final void requestCompleted(MMAd ad) {
		activity.adView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void requestFailed(MMAd ad, MMException exception) {
		activity.adView.setVisibility(View.GONE);
	}

	@Override
	public final void MMAdRequestIsCaching(MMAd ad) {

	}

	@Override
	public final void onSingleTap(MMAd ad) {

	}
}
