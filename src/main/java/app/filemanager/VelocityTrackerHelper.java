/*
 * Static pass-throughs that read one pointer's horizontal or vertical velocity from a
 * VelocityTracker, in the units set by its last computeCurrentVelocity call.
 */
package app.filemanager;

import android.view.VelocityTracker;

class VelocityTrackerHelper {
	
	public static float getVelocityX(VelocityTracker velocityTracker, int pointerId) {
		return velocityTracker.getXVelocity(pointerId);
	}

	public static float getVelocityY(VelocityTracker velocityTracker, int pointerId) {
		return velocityTracker.getYVelocity(pointerId);
	}
}
