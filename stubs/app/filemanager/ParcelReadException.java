package app.filemanager;

import android.os.Parcel;

/**
 * Stand-in for Play services' error for a parcel that does not hold the tagged field layout it
 * should: unchecked, with the parcel's position and size in its message.
 */
public final class ParcelReadException extends RuntimeException
{
	public ParcelReadException(String message, Parcel parcel)
	{
		super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
	}
}
