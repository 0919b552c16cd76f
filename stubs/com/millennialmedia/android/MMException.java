package com.millennialmedia.android;

/**
 * Stand-in for the ad SDK's error, which requestFailed carries: here it only says why no ad came.
 */
public final class MMException extends Exception
{
	public MMException(final String message)
	{
		super(message);
	}
}
