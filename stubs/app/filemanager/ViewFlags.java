package app.filemanager;

import android.view.Gravity;

/**
 * Stand-in for the support library's API 17 gravity helper: resolves relative gravity flags
 * (start/end) to absolute ones for a layout direction through Gravity.getAbsoluteGravity.
 */
final class ViewFlags
{
	public static int maskFlags(int flags, int mask)
	{
		return Gravity.getAbsoluteGravity(flags, mask);
	}
}
