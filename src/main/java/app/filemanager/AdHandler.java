package app.filemanager;

import android.os.Handler;
import android.os.Message;

import com.millennialmedia.android.MMAdView;

/**
 * Banner refresh of the ad screens. Message 4 reloads the banner and queues itself again, so it
 * keeps refreshing until the screen's onPause removes it.
 */
final class AdHandler extends Handler {
	/**
	 * Pause between two banner reloads.
	 */
	private static final long REFRESH_DELAY = 60000L;
	private MMAdView adView;

	AdHandler(MMAdView adView) {
		this.adView = adView;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 4) {
			adView.getAd();
			sendEmptyMessageDelayed(4, REFRESH_DELAY);
		}
	}
}
