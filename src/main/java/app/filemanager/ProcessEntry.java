package app.filemanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the task manager: a running process with its app label, package and size. memoryMb
 * is filled in later, once the memory figures of all listed processes have been read.
 */
public final class ProcessEntry implements Parcelable {
	// ProcessEntryCreator reads int, string, string, int, so writeToParcel writes in that order.
	public static final Parcelable.Creator CREATOR = new ProcessEntryCreator();

	public int pid;
	public String label;
	public String packageName;
	public int sizeKb;
	public float memoryMb;

	public ProcessEntry(final int pid, final String label,
			final String packageName, final int sizeKb) {
		this.pid = pid;
		this.label = label;
		this.packageName = packageName;
		this.sizeKb = sizeKb;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel parcel, final int flags) {
		parcel.writeInt(pid);
		parcel.writeString(label);
		parcel.writeString(packageName);
		parcel.writeInt(sizeKb);
	}
}
