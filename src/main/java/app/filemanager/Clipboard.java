package app.filemanager;

/**
 * The app's clipboard: the paths copied or cut (values) and whether they were cut. instance is
 * only set from outside this class.
 */
public final class Clipboard {
	public boolean cutMode;
	public static Clipboard instance;
	public String[] values;
}
