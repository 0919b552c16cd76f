package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view, which the layouts hold: there is no ad server here, so
 * no ad is ever loaded and the view draws nothing. getAd() answers later, through the main
 * thread's queue, that no ad is available, so the listener that the screens set right after
 * getAd() hears requestFailed and hides the banner. What the screens set is kept.
 */
public final class MMAdView extends View implements MMAd
{
	private final Handler		handler	= new Handler(Looper.getMainLooper());
	private String				apid;
	private MMRequest			request;
	private RequestListener		listener;
	private int					adWidth;
	private int					adHeight;
	private int					gravity;

	public MMAdView(final Context context)
	{
		super(context);
	}

	public MMAdView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setApid(final String apid)
	{
		this.apid = apid;
	}

	public void setMMRequest(final MMRequest request)
	{
		this.request = request;
	}

	public void setListener(final RequestListener listener)
	{
		this.listener = listener;
	}

	/** The banner size in dp that the screen asks for; the layout params give the view's size. */
	public void setWidth(final int width)
	{
		this.adWidth = width;
	}

	public void setHeight(final int height)
	{
		this.adHeight = height;
	}

	public void setGravity(final int gravity)
	{
		this.gravity = gravity;
	}

	/**
	 * Requests an ad. The answer is posted, not given now: callers set their listener after this
	 * call. The listener current at delivery hears that no ad came.
	 */
	public void getAd()
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener != null)
				{
					listener.requestFailed(MMAdView.this, new MMException("No ad for placement " + apid + ": there is no ad server"));
				}
			}
		});
	}
}
