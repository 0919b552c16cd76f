package app.filemanager;

/**
 * Plain holder. instance is only set from outside this class.
 */
public final class Options {
	public boolean cutMode;
	public static Options instance;
	public String[] values;
}
