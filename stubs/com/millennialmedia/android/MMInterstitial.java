package com.millennialmedia.android;

import android.content.Context;

/**
 * Stand-in for the ad SDK's full-screen ad: there is no ad server here, so fetch() brings
 * nothing, isAdAvailable() is false and display() has nothing to show.
 */
public final class MMInterstitial
{
	private String	apid;

	public MMInterstitial(final Context context)
	{
	}

	public void setApid(final String apid)
	{
		this.apid = apid;
	}

	/** Asks for an ad for the placement; no ad server answers, so none is kept. */
	public void fetch()
	{
	}

	public boolean isAdAvailable()
	{
		return false;
	}

	public void display()
	{
	}
}
