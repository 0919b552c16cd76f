package app.filemanager;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Parcel;

/**
 * Reads the tagged field layout of the parcel creators (an object header, then per field a header
 * int with the field id in the low 16 bits and the size in the high 16 bits, or 0xFFFF there and
 * the size in the next int), and asks the media scanner to rescan changed files.
 */
public final class ParcelReader
{
	private static final int	OBJECT_HEADER	= 0x4F45;

	/**
	 * Reads the object header and returns the absolute position where the object's fields end.
	 */
	public static int readHeader(Parcel parcel)
	{
		int header = parcel.readInt();
		if ((0xFFFF & header) != OBJECT_HEADER)
		{
			throw new ParcelReadException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
		}
		int size = fieldSize(parcel, header);
		return parcel.dataPosition() + size;
	}

	/**
	 * Reads the field's size and fails unless it is the size of the value the caller reads next.
	 */
	public static void validateFieldSize(Parcel parcel, int header, int expectedSize)
	{
		int size = fieldSize(parcel, header);
		if (size != expectedSize)
		{
			throw new ParcelReadException("Expected size " + expectedSize + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
		}
	}

	/**
	 * Moves past a field that the reader does not know, by its declared size.
	 */
	public static void skipUnknownField(Parcel parcel, int header)
	{
		int size = fieldSize(parcel, header);
		parcel.setDataPosition(parcel.dataPosition() + size);
	}

	private static int fieldSize(Parcel parcel, int header)
	{
		if ((0xFFFF0000 & header) != 0xFFFF0000)
			return header >> 16 & 0xFFFF;
		return parcel.readInt();
	}

	/**
	 * Asks the media scanner to rescan the given paths, so the media library drops deleted and
	 * renamed files and picks up new ones.
	 */
	public static void scanFiles(Context context, String[] paths)
	{
		MediaScannerConnection.scanFile(context, paths, null, new MediaScanCompletionListener());
	}
}
