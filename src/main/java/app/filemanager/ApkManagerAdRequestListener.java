/*
 * Ties ad request results to the APK manager screen. A completed request makes the activity's
 * banner visible, and a failed one sets it to GONE so it takes no layout space; the other
 * callbacks do nothing.
 */
package app.filemanager;

import android.view.View;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.RequestListener;

final class ApkManagerAdRequestListener implements RequestListener {

	/**
	 * adView is read from this activity on each result, so it must already be assigned when the ad
	 * request is made.
	 */
	private ApkManagerActivity activity;

	ApkManagerAdRequestListener(ApkManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void MMAdOverlayClosed(final MMAd ad) {
	}

	@Override
	public final void MMAdOverlayLaunched(final MMAd ad) {

	}

	@Override
	public final void MMAdRequestIsCaching(final MMAd ad) {
	}
	
	/**
	 * ad is loaded
	 */
	@Override
	public final void requestCompleted(final MMAd ad) {
		
		activity.adView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void requestFailed(final MMAd ad, final MMException error) {
		
		activity.adView.setVisibility(View.GONE);
	}

	@Override
	public final void onSingleTap(final MMAd ad) {

	}

}
