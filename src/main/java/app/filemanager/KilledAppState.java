/*
 * Keeps two public lists, names and times, in one process-wide instance that Java serialization
 * stores in the app-private file KILLED_APP. Save and load use the activity stored by getInstance,
 * so getInstance has to run before save. The first getInstance call loads the file; if loading
 * yields nothing, it builds an empty instance. Callers change the vectors and then call save to
 * write the whole object.
 */
package app.filemanager;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public final class KilledAppState implements Serializable {
	public Vector<String> names;
	private static KilledAppState instance;
	/**
	 * Activity from the latest getInstance call; it opens the file for both save and load.
	 */
	private static TaskManagerActivity context;

	public Vector<Long> times;

	public static KilledAppState getInstance(TaskManagerActivity context) {
		KilledAppState.context = context;
		if (instance == null) {
			instance = load();
			if (instance == null) {
				instance = new KilledAppState();
			}
		}
		return instance;
	}

	private KilledAppState() {
		names = new Vector<String>();
		times = new Vector<Long>();
		save();
	}

	public static void save() {
		ObjectOutputStream out;
		FileOutputStream fos;
		try {
			// Each save replaces the whole file.
			fos = context.openFileOutput("KILLED_APP", Context.MODE_PRIVATE);
			try {
				out = new ObjectOutputStream(fos);
				out.writeObject(instance);
				out.flush();
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for a missing file, a read error or an unknown class, which makes getInstance
	 * fall back to a fresh instance.
	 */
	private static KilledAppState load() {
		FileInputStream inStream;
		ObjectInputStream in;
		try {
			inStream = context.openFileInput("KILLED_APP");
			try {
				in = new ObjectInputStream(inStream);
				return (KilledAppState) in.readObject();
			} finally {
				// The stream is closed whether readObject returns or throws.
				inStream.close();
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

}
