package app.filemanager;

import android.content.Context;
import android.os.Build;
import android.view.animation.Interpolator;
import android.widget.OverScroller;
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
        // The scroller type depends on impl: a Scroller for the base case, otherwise an
        // OverScroller. It is only ever passed back to the same impl.
        scroller = impl.createScroller(context, interpolator);
    }

    /**
     * Returns the current X offset in the scroll.
     *
     * @return The new X offset as an absolute distance from the origin.
     */
    public int getCurrX() {
        return impl.getCurrX(scroller);
    }

    /**
     * Returns the current Y offset in the scroll.
     *
     * @return The new Y offset as an absolute distance from the origin.
     */
    public int getCurrY() {
        return impl.getCurrY(scroller);
    }

    /**
     * Returns the final X offset in the scroll.
     *
     * @return The final X offset as an absolute distance from the origin.
     */
    public int getFinalX() {
        return impl.getFinalX(scroller);
    }

    /**
     * Returns the final Y offset in the scroll.
     *
     * @return The final Y offset as an absolute distance from the origin.
     */
    public int getFinalY() {
        return impl.getFinalY(scroller);
    }

    /**
     * Returns whether the scroller has finished scrolling.
     *
     * @return True if the scroller has finished scrolling, false otherwise.
     */
    public boolean isFinished() {
        return impl.isFinished(scroller);
    }

    /**
     * Stops the scroll animation.
     */
    public void abortAnimation() {
        impl.abortAnimation(scroller);
    }

    /**
     * Call this when you want to know the new location. If it returns true, the
     * animation is not yet finished.
     */
    public boolean computeScrollOffset() {
        return impl.computeScrollOffset(scroller);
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
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        impl.startScroll(scroller, startX, startY, dx, dy, duration);
    }

    /**
     * Interface providing scrolling support.
     */
    interface ScrollerImpl {
        public Object createScroller(Context context, Interpolator interpolator);

        public boolean isFinished(Object scroller);

        public int getCurrX(Object scroller);

        public int getCurrY(Object scroller);

        public boolean computeScrollOffset(Object scroller);

        public void startScroll(Object scroller, int startX, int startY, int dx, int dy,
                int duration);

        public void abortAnimation(Object scroller);

        public int getFinalX(Object scroller);

        public int getFinalY(Object scroller);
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
        public boolean isFinished(Object scroller) {
            return ((Scroller)scroller).isFinished();
        }

        @Override
        public int getCurrX(Object scroller) {
            return ((Scroller)scroller).getCurrX();
        }

        @Override
        public int getCurrY(Object scroller) {
            return ((Scroller)scroller).getCurrY();
        }

        @Override
        public boolean computeScrollOffset(Object scroller) {
            return ((Scroller)scroller).computeScrollOffset();
        }

        @Override
        public void startScroll(Object scroller, int startX, int startY, int dx, int dy, int duration) {
            ((Scroller)scroller).startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void abortAnimation(Object scroller) {
            ((Scroller)scroller).abortAnimation();
        }

        @Override
        public int getFinalX(Object scroller) {
            return ((Scroller)scroller).getFinalX();
        }

        @Override
        public int getFinalY(Object scroller) {
            return ((Scroller)scroller).getFinalY();
        }
    }

    /**
     * API Level 9 and above implementation.
     */
    static class ScrollerCompatApi9 implements ScrollerImpl {

        @Override
        public Object createScroller(Context context, Interpolator interpolator) {
            if (interpolator != null) {
                return new OverScroller(context, interpolator);
            }
            return new OverScroller(context);
        }

        @Override
        public int getCurrX(Object scroller) {
            return ((OverScroller)scroller).getCurrX();
        }

        @Override
        public int getCurrY(Object scroller) {
            return ((OverScroller)scroller).getCurrY();
        }

        @Override
        public boolean isFinished(Object scroller) {
            return ((OverScroller)scroller).isFinished();
        }

        @Override
        public void startScroll(Object scroller, int startX, int startY, int dx, int dy, int duration) {
            ((OverScroller)scroller).startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public boolean computeScrollOffset(Object scroller) {
            return ((OverScroller)scroller).computeScrollOffset();
        }

        @Override
        public void abortAnimation(Object scroller) {
            ((OverScroller)scroller).abortAnimation();
        }

        @Override
        public int getFinalX(Object scroller) {
            return ((OverScroller)scroller).getFinalX();
        }

        @Override
        public int getFinalY(Object scroller) {
            return ((OverScroller)scroller).getFinalY();
        }
    }
    /**
     * API Level 14 and above implementation.
     */
    static class ScrollerCompatApi14 extends ScrollerCompatApi9 {
    }

}
