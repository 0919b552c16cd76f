package app.filemanager;

import android.os.Build;
import android.view.Gravity;

public class GravityCompat {
    interface GravityCompatImpl { int getAbsoluteGravity(int gravity, int layoutDirection); }
    /**
     * Chosen once at class load: API 17 and above delegates to Gravity.getAbsoluteGravity, older
     * versions use the fixed mask.
     */
    static GravityCompatImpl impl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? new GravityCompatApi17() : new GravityCompatBase();
    public static int getAbsoluteGravity(int gravity, int layoutDirection) { return impl.getAbsoluteGravity(gravity, layoutDirection); }
    static class GravityCompatApi17 implements GravityCompatImpl { @Override public int getAbsoluteGravity(int gravity, int layoutDirection) { return Gravity.getAbsoluteGravity(gravity, layoutDirection); } }
    /**
     * Ignores the layout direction and always clears Gravity.RELATIVE_LAYOUT_DIRECTION.
     */
    static class GravityCompatBase implements GravityCompatImpl { @Override public int getAbsoluteGravity(int gravity, int layoutDirection) { return gravity & ~Gravity.RELATIVE_LAYOUT_DIRECTION; } }
}
