package com.google.android.gms.location;

import android.os.Parcel;

import java.util.List;

import app.filemanager.ActivityRecognitionResultCreator;
import app.filemanager.DetectedActivity;
import app.filemanager.SafeParcelable;

/**
 * Stand-in for Play services' activity-recognition result: the detected activities, the time of
 * the detection and the elapsed realtime at it, under the field names that
 * ActivityRecognitionResultCreator uses. It is written and read in that creator's tagged field
 * layout; the creator writes format version 1 whatever version is given, so the version is not
 * kept.
 */
public final class ActivityRecognitionResult
  implements SafeParcelable
{
  public static final ActivityRecognitionResultCreator CREATOR = new ActivityRecognitionResultCreator();
  public List<DetectedActivity> activities;
  public long time;
  public long elapsedRealtime;

  public ActivityRecognitionResult(int versionCode, List<DetectedActivity> activities, long time, long elapsedRealtime)
  {
    this.activities = activities;
    this.time = time;
    this.elapsedRealtime = elapsedRealtime;
  }

  @Override
  public final int describeContents()
  {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    ActivityRecognitionResultCreator.writeResultToParcel(this, parcel);
  }
}
