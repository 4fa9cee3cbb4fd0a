/*
 * Declares app version values, device-state and permission reports, and the CPU core count.
 */
package com.torrovo.circuit.daggercore.providers

import android.content.pm.PackageManager

interface DeviceStateInfoProvider {
    val versionName: String
    val versionCode: Long
    fun collectDeviceStateInfo(): String?
    fun logDeviceStateInfo()
    /**
     * Declared to throw PackageManager.NameNotFoundException, so callers should be ready for it.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getGrantedPermissionsInfo(): String
    val numberOfCPUCores: Long
}
