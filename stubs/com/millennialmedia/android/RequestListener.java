package com.millennialmedia.android;

/**
 * Stand-in for the ad SDK's listener of one ad's life: request results, overlay and tap events.
 * With no ad server here, only requestFailed is ever called (by MMAdView.getAd).
 */
public interface RequestListener
{
	void MMAdOverlayClosed(MMAd ad);

	void MMAdOverlayLaunched(MMAd ad);

	void MMAdRequestIsCaching(MMAd ad);

	void onSingleTap(MMAd ad);

	void requestCompleted(MMAd ad);

	void requestFailed(MMAd ad, MMException exception);
}
