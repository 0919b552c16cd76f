package app.filemanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' creator of DetectedActivity, in the tagged field layout that
 * ActivityRecognitionResultCreator reads: an object header (id 0x4F45, size in the next int), then
 * one header int per field (field id in the low 16 bits, size in the high 16 bits) and its value.
 * Fields: 1 type, 2 confidence, 1000 version.
 */
public final class DetectedActivityCreator
  implements Parcelable.Creator<DetectedActivity>
{
  public static void writeToParcel(DetectedActivity activity, Parcel parcel)
  {
    // object header; its size slot is filled in once the fields are written
    parcel.writeInt(0xFFFF0000 | 0x4F45);
    parcel.writeInt(0);
    int start = parcel.dataPosition();
    parcel.writeInt(4 << 16 | 1);
    parcel.writeInt(activity.type);
    parcel.writeInt(4 << 16 | 2);
    parcel.writeInt(activity.confidence);
    parcel.writeInt(4 << 16 | 1000);
    parcel.writeInt(activity.version);
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  @Override
  public final DetectedActivity createFromParcel(Parcel parcel)
  {
    int end = ParcelReader.readHeader(parcel);
    int version = 0;
    int type = 0;
    int confidence = 0;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      switch (0xFFFF & header)
      {
      case 1:
        ParcelReader.validateFieldSize(parcel, header, 4);
        type = parcel.readInt();
        break;
      case 2:
        ParcelReader.validateFieldSize(parcel, header, 4);
        confidence = parcel.readInt();
        break;
      case 1000:
        ParcelReader.validateFieldSize(parcel, header, 4);
        version = parcel.readInt();
        break;
      default:
        ParcelReader.skipUnknownField(parcel, header);
        break;
      }
    }
    if (parcel.dataPosition() != end)
    {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new DetectedActivity(version, type, confidence);
  }

  @Override
  public final DetectedActivity[] newArray(int size)
  {
    return new DetectedActivity[size];
  }
}
