package app.filemanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of FileItem; reads the fields in the order writeToParcel writes them.
 */
final class FileItemCreator implements Parcelable.Creator<FileItem> {

	@Override
	public final FileItem createFromParcel(Parcel in) {
		return new FileItem(in.readString(), in.readString(), in.readLong(), in.readInt(), in.readInt());
	}

	@Override
	public final FileItem[] newArray(int size) {
		return new FileItem[size];
	}
}
