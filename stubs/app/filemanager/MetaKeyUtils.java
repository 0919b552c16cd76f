package app.filemanager;

import android.view.KeyEvent;

/**
 * Stand-in for the support library's API 11 meta-key helper: each call goes to KeyEvent's own
 * meta-state methods.
 */
final class MetaKeyUtils
{
	public static int normalizeMetaState(int metaState)
	{
		return KeyEvent.normalizeMetaState(metaState);
	}

	public static boolean metaStateMatches(int metaState, int modifiers)
	{
		return KeyEvent.metaStateHasModifiers(metaState, modifiers);
	}

	public static boolean hasNoModifiers(int metaState)
	{
		return KeyEvent.metaStateHasNoModifiers(metaState);
	}
}
