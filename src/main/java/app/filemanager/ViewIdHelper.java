package app.filemanager;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Helper to read the view id resource name of an accessibility node.
 *
 */
class ViewIdHelper {
    /**
     * nodeInfo must be an AccessibilityNodeInfo or the cast throws; the method needs API level 18.
     */
    public static String getViewIdName(Object nodeInfo) {
        return ((AccessibilityNodeInfo)nodeInfo).getViewIdResourceName();
    }

}
