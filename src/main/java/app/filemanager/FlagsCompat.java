package app.filemanager;

import android.os.Build;
import android.view.Gravity;

public class FlagsCompat {
    interface FlagsImpl { int maskFlags(int flags, int mask); }
    /**
     * Chosen once at class load: API 17 and above delegates to Gravity.getAbsoluteGravity, older versions use the
     * fixed mask.
     */
    static FlagsImpl impl = Build.VERSION.SDK_INT >= 17 ? new FlagsCompatApi17() : new FlagsCompatBase();
    public static int maskFlags(int flags, int mask) { return impl.maskFlags(flags, mask); }
    static class FlagsCompatApi17 implements FlagsImpl { @Override public int maskFlags(int flags, int mask) { return Gravity.getAbsoluteGravity(flags, mask); } }
    /**
     * Ignores the mask argument and always clears bit 0x00800000.
     */
    static class FlagsCompatBase implements FlagsImpl { @Override public int maskFlags(int flags, int mask) { return flags & ~0x00800000; } }
}
