package app.filemanager;

import android.content.Intent;

public final class RequestIntent extends IntentException 
{
	private final int code;
	
	RequestIntent(int code, String str, Intent intent)
	{
		super(str, intent);
		this.code = code;
	}
}
