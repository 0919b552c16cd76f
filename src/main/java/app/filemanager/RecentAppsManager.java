/*
 * Keeps one list of recent file items, backs it with a RecentAppsAdapter and saves it to the
 * private file RECENT_APPS with Java serialization. getInstance stores the caller as the static
 * context, then returns the cached instance, one read from the file, or a new one. addRecentFile
 * moves or inserts an item at position 3, keeps at most 23 entries and writes the whole instance
 * back to the file.
 */
package app.filemanager;

import android.content.Context;
import android.support.v7.app.ActionBarActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class RecentAppsManager implements Serializable {

	private static RecentAppsManager instance = null;
	/**
	 * This field is static, so it is not serialized; getInstance sets it before loadFromStorage or
	 * the constructor uses it.
	 */
	static ActionBarActivity context;
	public RecentAppsAdapter adapter;

	private RecentAppsManager() {
		adapter = new RecentAppsAdapter(context);
	}
	
	public final void addRecentFile(final FileItem fileItem) {
		
		System.out.println("RecentAppsAdapter.addRecentFile()");
		// drop an existing entry with the same name
		for (int i = 0; i < adapter.items.size(); i++) {
			System.out.println("RecentAppsAdapter.removeFile()" + adapter.items.get(i).name + " file name   "
					+ fileItem.name + "      size " + adapter.items.size());
			// Names are compared ignoring case, and only the first match is removed.
			if (adapter.items.get(i).name.equalsIgnoreCase(fileItem.name)) {
				adapter.items.remove(i);
				System.out.println("RecentAppsAdapter.removeFile()----------if " + adapter.items.size());
				adapter.notifyDataSetChanged();
				break;
			}
		}
		// Inserting at index 3 needs at least three entries already in the list. With 23 entries
		// and no name match, the list grows to 24 and the loop below drops the last entry; if a
		// match was removed first, the list returns to 23 and nothing is dropped.
		adapter.items.add(3, fileItem);
		while (adapter.items.size() > 23) {
			adapter.items.remove(adapter.items.size() - 1);
		}
		adapter.notifyDataSetChanged();
		
		try {
			FileOutputStream fileOutputStream = context.openFileOutput(
					"RECENT_APPS", Context.MODE_PRIVATE);
			try {
				ObjectOutputStream osw = new ObjectOutputStream(fileOutputStream);
				osw.writeObject(instance);
				osw.flush();
			} finally {
				fileOutputStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static RecentAppsManager getInstance(final ActionBarActivity inContext) {
		context = inContext;
		if(instance != null){
			return instance;
		}
		instance = loadFromStorage();
		if (instance == null) {
			instance = new RecentAppsManager();
		}
		return instance;
	}
	
	private static RecentAppsManager loadFromStorage() {
		RecentAppsManager result = null;
		try {
			FileInputStream fileInputStream = context
					.openFileInput("RECENT_APPS");
			try {
				ObjectInputStream osw = new ObjectInputStream(fileInputStream);
				result = (RecentAppsManager) osw.readObject();
			} finally {
				fileInputStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
}
