package app.filemanager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * Stand-in for the support library's API 9 scroller helper: the scroller is an OverScroller,
 * handed around as an Object, and each call goes to it.
 */
final class ScrollerCompat2
{
	public static Object create(Context context, Interpolator interpolator)
	{
		return interpolator != null ? new OverScroller(context, interpolator) : new OverScroller(context);
	}

	public static boolean isFinished4(Object scroller)
	{
		return ((OverScroller) scroller).isFinished();
	}

	public static int getCurrX4(Object scroller)
	{
		return ((OverScroller) scroller).getCurrX();
	}

	public static int getCurrY4(Object scroller)
	{
		return ((OverScroller) scroller).getCurrY();
	}

	public static boolean computeScrollOffset4(Object scroller)
	{
		return ((OverScroller) scroller).computeScrollOffset();
	}

	public static void startScroll4(Object scroller, int startX, int startY, int dx, int dy, int duration)
	{
		((OverScroller) scroller).startScroll(startX, startY, dx, dy, duration);
	}

	public static void abortAnimation4(Object scroller)
	{
		((OverScroller) scroller).abortAnimation();
	}

	public static int getFinalX4(Object scroller)
	{
		return ((OverScroller) scroller).getFinalX();
	}

	public static int getFinalY4(Object scroller)
	{
		return ((OverScroller) scroller).getFinalY();
	}
}
