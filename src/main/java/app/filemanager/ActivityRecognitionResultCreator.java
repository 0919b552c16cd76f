/*
 * Writes an ActivityRecognitionResult into a Parcel as length-prefixed fields and rebuilds one
 * from such a Parcel. The writer reserves each length slot with a zero, writes the payload, then
 * seeks back to fill in the byte count. The reader walks field headers up to the end offset it was
 * given, dispatches on the low 16 bits and skips ids it does not know.
 */
package app.filemanager;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.ActivityRecognitionResult;

import java.util.ArrayList;
import java.util.List;

public final class ActivityRecognitionResultCreator
  implements Parcelable.Creator
{
  public static void writeResultToParcel(ActivityRecognitionResult result, Parcel parcel)
  {
    // object header; its length is patched in once all fields are written
    parcel.writeInt(-45243);
    parcel.writeInt(0);
    // The body size is measured from here, and its zero placeholder sits at start - 4, where it is
    // patched at the end.
    int start = parcel.dataPosition();
    List activities = result.activities;
    if (activities != null)
    {
      parcel.writeInt(-65535);
      parcel.writeInt(0);
      int listStart = parcel.dataPosition();
      int size = activities.size();
      parcel.writeInt(size);
      for (int j = 0; j < size; j++)
      {
        Parcelable item = (Parcelable) activities.get(j);
        if (item == null)
        {
          parcel.writeInt(0);
        }
        else
        {
          // Each non-null element is prefixed by its byte length: the 1 is a placeholder that is
          // rewritten after writeToParcel runs. A null element is written as a bare 0 with no
          // body.
          int sizePosition = parcel.dataPosition();
          parcel.writeInt(1);
          int itemStart = parcel.dataPosition();
          item.writeToParcel(parcel, 0);
          int itemEnd = parcel.dataPosition();
          parcel.setDataPosition(sizePosition);
          parcel.writeInt(itemEnd - itemStart);
          parcel.setDataPosition(itemEnd);
        }
      }
      int listEnd = parcel.dataPosition();
      // The list's length slot lies four bytes before its body; once it is filled, the cursor
      // returns to listEnd so the next fields append after the list.
      parcel.setDataPosition(listStart - 4);
      parcel.writeInt(listEnd - listStart);
      parcel.setDataPosition(listEnd);
    }
    parcel.writeInt(263144);
    parcel.writeInt(1);
    long time = result.time;
    parcel.writeInt(524290);
    parcel.writeLong(time);
    long elapsedRealtime = result.elapsedRealtime;
    parcel.writeInt(524291);
    parcel.writeLong(elapsedRealtime);
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = ParcelReader.readHeader(parcel);
    // Fields absent from the parcel keep these defaults: version 0, a null list and zero times.
    int versionCode = 0;
    ArrayList activities = null;
    long time = 0L;
    long elapsedRealtime = 0L;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      switch (0xFFFF & header)
      {
      case 1:
      {
        DetectedActivityCreator detectedActivityCreator = DetectedActivity.CREATOR;
        int size;
        // The upper 16 bits hold the field size unless they are all ones, in which case the size
        // follows as its own int. For example, header 0x00080001 gives size 8 for field 1.
        if ((0xFFFF0000 & header) != -65536)
          size = header >> 16 & 0xFFFF;
        else
          size = parcel.readInt();
        int position = parcel.dataPosition();
        if (size == 0)
        {
          activities = null;
          break;
        }
        activities = parcel.createTypedArrayList(detectedActivityCreator);
        // Seeking to position + size keeps the cursor on the declared field boundary, whatever the
        // creator actually consumed.
        parcel.setDataPosition(position + size);
        break;
      }
      case 2:
        ParcelReader.validateFieldSize(parcel, header, 8);
        time = parcel.readLong();
        break;
      case 3:
        ParcelReader.validateFieldSize(parcel, header, 8);
        elapsedRealtime = parcel.readLong();
        break;
      case 1000:
        ParcelReader.validateFieldSize(parcel, header, 4);
        versionCode = parcel.readInt();
        break;
      default:
        ParcelReader.skipUnknownField(parcel, header);
        break;
      }
    }
    // The loop only exits at or beyond end, so any other position means a field ran past the
    // declared object length.
    if (parcel.dataPosition() != end)
    {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new ActivityRecognitionResult(versionCode, activities, time, elapsedRealtime);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new ActivityRecognitionResult[size];
  }
}
