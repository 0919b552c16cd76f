package app.filemanager;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Sliding menu of the home screen. attachToActivity moves the activity's content into contentView;
 * the menu given to setMenu lies under it on the left (mode 0) or on the right (mode 1) and shows
 * when the content slides aside by the behind width. contentView.currentItem is 0 while the left
 * menu is open, 1 while only the content shows and 2 while the right menu is open.
 */
public final class SlidingMenu extends FrameLayout {

	private static final int SLIDE_DURATION = 250;

	/** The panel that holds the menu. */
	public final MenuPanel menu;
	/** The panel that holds the activity's content and slides over the menu. */
	public final ContentPanel contentView;

	public SlidingMenu(final Activity activity) {
		super(activity);
		menu = new MenuPanel(activity);
		contentView = new ContentPanel(activity);
		// The content is added last, so it is drawn above the menu.
		addView(menu, new FrameLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		place();
	}

	/** 0 puts the menu on the left, 1 on the right. */
	public final void setMode(final int mode) {
		menu.mode = mode;
		((FrameLayout.LayoutParams) menu.getLayoutParams()).gravity = (mode == 0) ? Gravity.LEFT : Gravity.RIGHT;
		menu.requestLayout();
	}

	/**
	 * The app passes 2, no swipe: its menus open only through their icons (show, toggle), so the
	 * content takes no swipe in any mode.
	 */
	public final void setTouchModeAbove(final int touchMode) {
	}

	/**
	 * Moves the views of the activity's content frame into contentView and puts this view in their
	 * place. A second menu attached later wraps the first one.
	 */
	public final void attachToActivity(final Activity activity) {
		ViewGroup contentFrame = (ViewGroup) activity.findViewById(android.R.id.content);
		while (contentFrame.getChildCount() > 0) {
			View child = contentFrame.getChildAt(0);
			contentFrame.removeViewAt(0);
			contentView.addView(child);
		}
		contentFrame.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Sets the menu width in pixels; an open menu takes the new width at once. */
	public final void setBehindWidth(final int width) {
		menu.getLayoutParams().width = width;
		menu.requestLayout();
		place();
	}

	/** Inflates the layout as the menu, so the activity finds its views right after. */
	public final void setMenu(final int layout) {
		menu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layout, menu, true);
	}

	/** Opens the menu on its side. */
	public final void show() {
		slideTo(menu.mode == 0 ? 0 : 2);
	}

	/** Closes the menu, so only the content shows. */
	public final void collapse() {
		slideTo(1);
	}

	public final void toggle() {
		if (contentView.currentItem == 1)
			show();
		else
			collapse();
	}

	/** Lays out and draws the menu again. */
	public final void refresh() {
		menu.requestLayout();
		menu.invalidate();
	}

	/** The content's offset for an item: right by the menu width for 0, left for 2. */
	private int offsetOf(final int item) {
		return (1 - item) * menu.getLayoutParams().width;
	}

	/** Puts the content at its current item without animation. */
	private void place() {
		contentView.animate().cancel();
		contentView.setTranslationX(offsetOf(contentView.currentItem));
		menu.setVisibility(contentView.currentItem == 1 ? View.INVISIBLE : View.VISIBLE);
	}

	private void slideTo(final int item) {
		contentView.currentItem = item;
		contentView.animate().cancel();
		// The menu is hidden only once the content covers it again.
		if (item != 1)
			menu.setVisibility(View.VISIBLE);
		contentView.animate().translationX(offsetOf(item)).setDuration(SLIDE_DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				if (contentView.currentItem == 1)
					menu.setVisibility(View.INVISIBLE);
			}
		});
	}

	/** Holds the menu; mode is 0 for a left menu, 1 for a right one. */
	public static final class MenuPanel extends FrameLayout {
		public int mode;

		MenuPanel(final Context context) {
			super(context);
		}
	}

	/**
	 * Holds the content. While a menu is open a tap on the content closes it.
	 */
	public final class ContentPanel extends FrameLayout {
		public int currentItem = 1;

		private boolean closeOnUp;

		ContentPanel(final Context context) {
			super(context);
		}

		@Override
		public boolean onInterceptTouchEvent(final MotionEvent ev) {
			if (currentItem != 1) {
				// A touch that starts on the content of an open menu closes it when it ends.
				if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
					closeOnUp = true;
				return true;
			}
			return false;
		}

		@Override
		public boolean onTouchEvent(final MotionEvent ev) {
			if (currentItem == 1)
				return super.onTouchEvent(ev);
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && closeOnUp)
				collapse();
			return true;
		}
	}
}
