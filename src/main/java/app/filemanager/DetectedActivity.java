/*
 * Holds a version, an activity type and a confidence, and is written to a Parcel by
 * DetectedActivityCreator. toString reports any type above 6 as 4; for example, type 9 prints
 * "type=4".
 */
package app.filemanager;

import android.os.Parcel;

public final class DetectedActivity
  implements SafeParcelable
{
  public static final DetectedActivityCreator CREATOR = new DetectedActivityCreator();
  int confidence;
  final int version;
  int type;

  public DetectedActivity(int version, int type, int confidence)
  {
    this.version = version;
    this.type = type;
    this.confidence = confidence;
  }

  @Override
  public final int describeContents()
  {
    return 0;
  }

  @Override
  public final String toString()
  {
    int i = this.type;
    if (i > 6)
      i = 4;
    return "DetectedActivity [type=" + i + ", confidence=" + this.confidence + "]";
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    DetectedActivityCreator.writeToParcel(this, parcel);
  }
}
