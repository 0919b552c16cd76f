/*
 * A marker interface that adds nothing to Parcelable; DetectedActivity implements it.
 */
package app.filemanager;

import android.os.Parcelable;

public abstract interface SafeParcelable extends Parcelable
{
}
