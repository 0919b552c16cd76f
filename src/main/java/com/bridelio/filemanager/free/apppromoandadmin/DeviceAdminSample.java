package com.bridelio.filemanager.free.apppromoandadmin;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device administrator (policies in res/xml/device_admin.xml). While it is active the
 * app cannot be uninstalled: the anti-uninstall switch of SettingsActivity and the first lock
 * setup in EmailClickListener request it, and dialog 25 removes it.
 */
public class DeviceAdminSample extends DeviceAdminReceiver {
}
