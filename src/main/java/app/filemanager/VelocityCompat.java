/*
 * Reads a VelocityTracker's X and Y velocity through an implementation chosen once by API level.
 * On Honeycomb and later it asks VelocityTrackerHelper for the given pointer's velocity. On older
 * versions it returns the tracker's no-argument velocity and ignores the pointer ID.
 */
package app.filemanager;

import android.os.Build;
import android.view.VelocityTracker;

public class VelocityCompat {
    
    static VelocityImpl impl;
    
    static {
        final int apiVersion = Build.VERSION.SDK_INT;
        if (apiVersion >= Build.VERSION_CODES.HONEYCOMB) {
            impl = new HoneycombVelocityImpl();
        } else {
            impl = new BaseVelocityImpl();
        }
    }

    public static float getXVelocity(VelocityTracker tracker, int pointerId){
        return impl.getXVelocity(tracker, pointerId);
    }

    public static float getYVelocity(VelocityTracker tracker, int pointerId){
        return impl.getYVelocity(tracker, pointerId);
    }
    
    static interface VelocityImpl {
        float getXVelocity(VelocityTracker tracker, int pointerId);
        float getYVelocity(VelocityTracker tracker, int pointerId);
    }
    
    /**
     * The pointerId argument is unused here; callers on these versions get the tracker's
     * no-argument velocity values.
     */
    static class BaseVelocityImpl implements VelocityImpl {
        @Override
        public float getXVelocity(VelocityTracker tracker, int pointerId){
            return tracker.getXVelocity();
        }
        @Override
        public float getYVelocity(VelocityTracker tracker, int pointerId){
            return tracker.getYVelocity();
        }
    }
    
    static class HoneycombVelocityImpl implements VelocityImpl {
        @Override
        public float getXVelocity(VelocityTracker tracker, int pointerId) {
            return VelocityTrackerHelper.getVelocityX(tracker, pointerId);
        }
        @Override
        public float getYVelocity(VelocityTracker tracker, int pointerId) {
            return VelocityTrackerHelper.getVelocityY(tracker, pointerId);
        }
    }
}
