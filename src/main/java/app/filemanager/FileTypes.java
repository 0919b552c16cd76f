/*
 * Holds the display labels of the file-type filters in a fixed order, so callers can index them by
 * position.
 */
package app.filemanager;

public final class FileTypes 
{
	public static final String[] fileTypeNames = {
		"All Files",
		"Pictures",
		"Music",
		"Videos",
		"Documents",
		"Bluetooth",
		"Hidden Files"
	};
}
