package app.filemanager;

import android.view.KeyEvent;

/**
 * Stand-in for the support library's key-event helper of platforms that track key presses: the
 * event is handed to KeyEvent.startTracking, so a long press or the key's release can be followed.
 */
final class LegacyKeyDispatch
{
	public static void handleKeyEvent(KeyEvent event)
	{
		event.startTracking();
	}
}
