/*
 * Callbacks for the APK list screen's ad requests. The owner's ad view is shown when a request
 * completes and hidden when one fails. The caching, tap and overlay callbacks do nothing.
 */
package app.filemanager;

import android.view.View;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.RequestListener;

final class ApkListAdRequestListener implements RequestListener {
	private ApkListActivity owner;

	ApkListAdRequestListener(ApkListActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void MMAdRequestIsCaching(MMAd ad) {
		return;
	}

	@Override
	public final void requestFailed(MMAd ad, MMException e) {
		// GONE, so a failed ad takes no layout space.
		owner.adView.setVisibility(View.GONE);
	}

	@Override
	public final void requestCompleted(MMAd ad) {
		// VISIBLE undoes an earlier GONE, so a later successful request brings the hidden ad back.
		owner.adView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onSingleTap(MMAd ad) {
		return;
	}

	@Override
	public final void MMAdOverlayLaunched(MMAd ad) {
		return;
	}

	@Override
	public final void MMAdOverlayClosed(MMAd ad) {
		return;
	}

}
