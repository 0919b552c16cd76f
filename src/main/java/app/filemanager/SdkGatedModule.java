/*
 * Hands LifecycleDelegate the module loaded by name, or null when the name is empty or the
 * platform is older than Gingerbread MR1.
 */
package app.filemanager;

import android.os.Build;
import android.text.TextUtils;

public final class SdkGatedModule extends LifecycleDelegate{

		  private final int minVersion;

		  public SdkGatedModule(String name, int version) {
		     super(!TextUtils.isEmpty(name) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1?ModuleLoader.loadModule(name):null);
		     this.minVersion = 10;
		  }
}
