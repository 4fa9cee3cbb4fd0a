/*
 * Captures the device manufacturer, model and OS release from Build when constructed.
 */
package unnamed

import android.os.Build

class DeviceInfo {
    @JvmField
    val deviceName = DeviceName(Build.MANUFACTURER, Build.MODEL)
    @JvmField
    val osVersion = OsVersion(Build.VERSION.RELEASE)
}
