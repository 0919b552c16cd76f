package app.filemanager;

/**
 * Label sets of the more-options list, one per kind of selection. The labels are the texts that
 * OptionsMenuClickListener matches, so they must stay exactly as written.
 */
public final class OptionsMode {
	/** One file that is not a zip (also the set in place before anything is selected). */
	public static final String[] DEFAULT = { "Select All", "Unselect All", "Rename", "Share", "Zip", "Hide", "Properties" };
	/** One folder. */
	public static final String[] FOLDER = { "Select All", "Unselect All", "Rename", "Zip", "Hide", "Add to Homescreen", "Properties" };
	/** One zip file. */
	public static final String[] ZIP = { "Select All", "Unselect All", "Rename", "Share", "Extract", "Hide", "Properties" };
	/** Several folders. */
	public static final String[] FOLDERS = { "Select All", "Unselect All", "Zip", "Hide", "Add to Homescreen" };
	/** Several files. */
	public static final String[] FILES = { "Select All", "Unselect All", "Share", "Zip", "Hide" };
	/** Folders and files together. */
	public static final String[] MIXED = { "Select All", "Unselect All", "Zip", "Hide" };
	/** Anything in Hidden Files. */
	public static final String[] HIDDEN = { "Select All", "Unselect All", "Unhide" };

	private OptionsMode() {
	}
}
