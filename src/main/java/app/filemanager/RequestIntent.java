/*
 * Intent-carrying exception that also records a numeric code next to its message and intent.
 */
package app.filemanager;

import android.content.Intent;

public final class RequestIntent extends IntentException 
{
	private final int code;
	
	RequestIntent(int code, String message, Intent intent)
	{
		super(message, intent);
		this.code = code;
	}
}
