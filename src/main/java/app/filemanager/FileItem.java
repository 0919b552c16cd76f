/*
 * Holds one file entry (name, path, timestamp, type and order) that can be passed in a Parcel or
 * serialized.
 */
package app.filemanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class FileItem implements Parcelable, Serializable {
	public static final Parcelable.Creator<FileItem> CREATOR = new FileItemCreator();

	public String name;
	public String path;
	private long timestamp;
	public int type;
	public int order;

	public FileItem(String name, String path, long timestamp, int type, int order) {
		this.name = name;
		this.path = path;
		this.timestamp = timestamp;
		this.type = type;
		this.order = order;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	/**
	 * Writes two strings, a long and two ints in this order. Whatever reads the Parcel back must
	 * read them in the same order, or the fields shift into the wrong slots.
	 */
	@Override
	public final void writeToParcel(Parcel out, int flags) {
		out.writeString(this.name);
		out.writeString(this.path);
		out.writeLong(this.timestamp);
		out.writeInt(this.type);
		out.writeInt(this.order);
	}
}
