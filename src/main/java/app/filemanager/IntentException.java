/*
 * A checked exception carrying a message and the Intent it concerns.
 */
package app.filemanager;

import android.content.Intent;

public class IntentException extends Exception
{
	private final Intent intent;

	public IntentException(String message, Intent intent)
	{
		super(message);
		this.intent = intent;
	}
}
