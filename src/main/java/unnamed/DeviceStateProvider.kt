/*
 * Gathers device and app diagnostics for DeviceStateInfoProvider. Core count and package info are
 * read once when the object is built. Memory, network, battery, CPU, thermal, session and
 * device-id values are read fresh each time collectDeviceStateInfo builds its multi-line report.
 * logDeviceStateInfo writes that report at info level, and getGrantedPermissionsInfo queries the
 * package manager again on every call.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Process
import com.torrovo.circuit.daggercore.providers.DeviceStateInfoProvider
import com.torrovo.circuit.daggercore.providers.NetworkManager
import com.torrovo.circuit.daggercore.providers.PowerManagerHelper
import com.torrovo.circuit.device.network.state.NetworkState
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.device.DeviceStatisticsManager
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.circuit.version.Version

class DeviceStateProvider(
    val context: Context,
    val deviceStatistics: DeviceStatisticsManager,
    val networkManager: NetworkManager,
    val powerManager: PowerManagerHelper,
    val sessionStore: SessionStore,
    val pnsDeviceIdStore: PnsDeviceIdStore
) : DeviceStateInfoProvider {

    val numberOfCores: Long = deviceStatistics.getNumberOfCores()

    /**
     * Read once with GET_META_DATA. If getPackageInfo throws NameNotFoundException here,
     * construction fails.
     */
    val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)

    override val numberOfCPUCores: Long
        get() = numberOfCores

    override val versionCode: Long
        get() = packageInfo.longVersionCode

    /**
     * Empty when the package has no version name or Version.from returns null; otherwise the
     * parsed version's baseString().
     */
    override val versionName: String
        get() = packageInfo.versionName?.let { Version.from(it) }?.baseString() ?: ""

    @Throws(PackageManager.NameNotFoundException::class)
    override fun getGrantedPermissionsInfo(): String {
        return with(context.packageManager) {
            val packageInfo =
                getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            // requestedPermissions and requestedPermissionsFlags are parallel arrays. A permission
            // is kept only when its flag has the REQUESTED_PERMISSION_GRANTED bit, and null flags
            // drop every permission. With A granted and B denied, the result is "GRANTED
            // PERMISSIONS: A". If none are granted, the list is empty; only a null permission
            // array gives "No permissions found".
            packageInfo.requestedPermissions?.mapIndexed { index, permission ->
                if (packageInfo.requestedPermissionsFlags?.let { (it[index] and PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0 } == true) {
                    permission
                } else {
                    null
                }
            }?.filterNotNull()
                ?.joinToString(
                    separator = ", ",
                    postfix = ""
                ) ?: "No permissions found"
        }.let { "GRANTED PERMISSIONS: $it" }
    }

    override fun logDeviceStateInfo() {
        Log.i(TAG, collectDeviceStateInfo())
    }

    override fun collectDeviceStateInfo(): String {
        // with(deviceStatistics) routes the unqualified getters below to the statistics manager.
        return with(deviceStatistics) {
            val ramDeviceInfo = "${getUsedRamDevice()}/${getAvailableRamDevice()}"
            val ramAppInfo = "${getUsedRamApp()}/${getAvailableRamApp()}"
            val networkState: NetworkState = networkManager.networkState
            // Scales by 100 and truncates, so 0.456 is reported as 45%.
            val batteryLevelInfo = (getBatteryLevel() * 100).toInt()
            val powerSaveModeEnable = powerManager.isPowerSaveMode
            val ignoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations
            val batteryTemperature = getBatteryTemperature()
            // -1.0 marks a core without a reading and prints N/A. Any other value is scaled the
            // same way, so 0.25 becomes "25% " with a trailing space.
            val cpuCoresInfo = getUsagePerCore().map { info ->
                if (info == -1.0) "N/A" else "${(info * 100).toInt()}% "
            }
            val thermalZoneTemperaturesInfo = getThermalZoneTemperatures().map { "$it°C" }
            val pid = Process.myPid()
            val serverUrl = sessionStore.serverUrl
            val fcmToken = pnsDeviceIdStore.getDeviceId().sensitiveInfo()
            """

                Device RAM (used/available): ${ramDeviceInfo}Mb
                Network state: $networkState
                Battery level: $batteryLevelInfo%
                Battery saver enabled: $powerSaveModeEnable
                Battery optimizations ignored: $ignoringBatteryOptimizations
                Battery temperature: ${batteryTemperature}°C
                CPU core usage: $cpuCoresInfo
                Thermal zone temperatures: $thermalZoneTemperaturesInfo
                Application PID: $pid
                Application RAM (used/available): ${ramAppInfo}Mb
                Server Address: $serverUrl
                FCM token: ${fcmToken}
                """.trimIndent()
        }
    }

    companion object {
        private const val TAG = "DeviceStateInfoProvider"
    }
}
