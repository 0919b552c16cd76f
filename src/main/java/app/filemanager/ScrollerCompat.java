package app.filemanager;

import android.content.Context;
import android.os.Build;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Wraps a scroller whose implementation is chosen by the platform version.
 */
public class ScrollerCompat {

    // The implementation of scrolling we're actually using
    static ScrollerImpl impl;

    // Initialize
    static {
        // Read once in the static block; the implementation is fixed for the life of the process.
        final int version = Build.VERSION.SDK_INT;
        // The API 14 implementation currently adds nothing to the API 9 one.
        if (version >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            impl = new ScrollerCompatApi14();
        } else if (version >= Build.VERSION_CODES.GINGERBREAD) {
            impl = new ScrollerCompatApi9();
        } else {
            impl = new ScrollerCompatBase();
        }
    }

    // The object that provides the implementation
    Object scroller;

    /**
     * Creates a ScrollerCompat object with the specified interpolator.
     *
     * @param context
     *            the application's context
     * @param interpolator
     *            (optional) an interpolator, may be null
     */
    public static ScrollerCompat create(Context context, Interpolator interpolator) {
        return new ScrollerCompat(context, interpolator);
    }

    /**
     * Constructs a ScrollerCompat object, with the specified interpolator.
     */
    ScrollerCompat(Context context, Interpolator interpolator) {
        // The scroller type depends on impl: a Scroller for the base case, otherwise whatever
        // ScrollerCompat2.create returns. It is only ever passed back to the same impl.
        scroller = impl.createScroller(context, interpolator);
    }

    /**
     * Returns the current X offset in the scroll.
     *
     * @return The new X offset as an absolute distance from the origin.
     */
    public int getCurrX2() {
        return impl.getCurrX3(scroller);
    }

    /**
     * Returns the current Y offset in the scroll.
     *
     * @return The new Y offset as an absolute distance from the origin.
     */
    public int getCurrY2() {
        return impl.getCurrY3(scroller);
    }

    /**
     * Returns the final X offset in the scroll.
     *
     * @return The final X offset as an absolute distance from the origin.
     */
    public int getFinalX2() {
        return impl.getFinalX3(scroller);
    }

    /**
     * Returns the final Y offset in the scroll.
     *
     * @return The final Y offset as an absolute distance from the origin.
     */
    public int getFinalY2() {
        return impl.getFinalY3(scroller);
    }

    /**
     * Returns whether the scroller has finished scrolling.
     *
     * @return True if the scroller has finished scrolling, false otherwise.
     */
    public boolean isFinished2() {
        return impl.isFinished3(scroller);
    }

    /**
     * Stops the scroll animation.
     */
    public void abortAnimation2() {
        impl.abortAnimation3(scroller);
    }

    /**
     * Call this when you want to know the new location. If it returns true, the
     * animation is not yet finished.
     */
    public boolean computeScrollOffset2() {
        return impl.computeScrollOffset3(scroller);
    }

    /**
     * Programmatically scroll from one point to another.
     *
     * @param dx
     *            Distance to scroll in the X direction
     * @param dy
     *            Distance to scroll in the Y direction
     * @param duration
     *            Duration of the scroll in milliseconds
     */
    public void startScroll2(int startX, int startY, int dx, int dy, int duration) {
        impl.startScroll3(scroller, startX, startY, dx, dy, duration);
    }

    /**
     * Interface providing scrolling support.
     */
    interface ScrollerImpl {
        public Object createScroller(Context context, Interpolator interpolator);

        public boolean isFinished3(Object scroller);

        public int getCurrX3(Object scroller);

        public int getCurrY3(Object scroller);

        public boolean computeScrollOffset3(Object scroller);

        public void startScroll3(Object scroller, int startX, int startY, int dx, int dy,
                int duration);

        public void abortAnimation3(Object scroller);

        public int getFinalX3(Object scroller);

        public int getFinalY3(Object scroller);
    }

    /**
     * Fallback basic scrolling support.
     */
    static class ScrollerCompatBase implements ScrollerImpl {
        @Override
        public Object createScroller(Context context, Interpolator interpolator) {
            // A null interpolator uses the Scroller constructor without one, which keeps the
            // default interpolation.
            if (interpolator != null) {
                return new Scroller(context, interpolator);
            }
            return new Scroller(context);
        }

        @Override
        public boolean isFinished3(Object scroller) {
            return ((Scroller)scroller).isFinished();
        }

        @Override
        public int getCurrX3(Object scroller) {
            return ((Scroller)scroller).getCurrX();
        }

        @Override
        public int getCurrY3(Object scroller) {
            return ((Scroller)scroller).getCurrY();
        }

        @Override
        public boolean computeScrollOffset3(Object scroller) {
            return ((Scroller)scroller).computeScrollOffset();
        }

        @Override
        public void startScroll3(Object scroller, int startX, int startY, int dx, int dy, int duration) {
            ((Scroller)scroller).startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void abortAnimation3(Object scroller) {
            ((Scroller)scroller).abortAnimation();
        }

        @Override
        public int getFinalX3(Object scroller) {
            return ((Scroller)scroller).getFinalX();
        }

        @Override
        public int getFinalY3(Object scroller) {
            return ((Scroller)scroller).getFinalY();
        }
    }

    /**
     * API Level 9 and above implementation.
     */
    static class ScrollerCompatApi9 implements ScrollerImpl {

        @Override
        public Object createScroller(Context context, Interpolator interpolator) {
            return ScrollerCompat2.create(context, interpolator);
        }

        @Override
        public int getCurrX3(Object scroller) {
            return ScrollerCompat2.getCurrX4(scroller);
        }

        @Override
        public int getCurrY3(Object scroller) {
            return ScrollerCompat2.getCurrY4(scroller);
        }

        @Override
        public boolean isFinished3(Object scroller) {
            return ScrollerCompat2.isFinished4(scroller);
        }

        @Override
        public void startScroll3(Object scroller, int startX, int startY, int dx, int dy, int duration) {
            ScrollerCompat2.startScroll4(scroller, startX, startY, dx, dy, duration);
        }

        @Override
        public boolean computeScrollOffset3(Object scroller) {
            return ScrollerCompat2.computeScrollOffset4(scroller);
        }

        @Override
        public void abortAnimation3(Object scroller) {
            ScrollerCompat2.abortAnimation4(scroller);
        }

        @Override
        public int getFinalX3(Object scroller) {
            return ScrollerCompat2.getFinalX4(scroller);
        }

        @Override
        public int getFinalY3(Object scroller) {
            return ScrollerCompat2.getFinalY4(scroller);
        }
    }
    /**
     * API Level 14 and above implementation.
     */
    static class ScrollerCompatApi14 extends ScrollerCompatApi9 {
    }

}
