/*
 * Creating an instance resets the static buttons and names lists, which every instance and caller
 * shares.
 */
package app.filemanager;

import android.widget.Button;

import java.util.ArrayList;

public final class PathHistory {
	public BrowseActivity activity;
	public static ArrayList<Button> buttons;
	public static ArrayList<String> names;

	public PathHistory() {
		buttons = new ArrayList<Button>();
		names = new ArrayList<String>();
	}
}
