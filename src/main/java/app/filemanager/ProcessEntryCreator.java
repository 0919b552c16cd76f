/*
 * Rebuilds a ProcessEntry from a parcel by reading an int, two strings and an int, in the same
 * order the writer used.
 */
package app.filemanager;

import android.os.Parcel;
import android.os.Parcelable;

final class ProcessEntryCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(final Parcel parcel) {
		return new ProcessEntry(parcel.readInt(), parcel.readString(),
				parcel.readString(), parcel.readInt());
	}

	@Override
	public final Object[] newArray(final int n) {
		return new ProcessEntry[n];
	}
}
