package unnamed

import com.torrovo.circuit.daggercore.providers.NetworkManager
import com.torrovo.circuit.sdk.core.device.DeviceStatisticsManager
import com.torrovo.circuit.sdk.core.js.handlers.impl.BasicDeviceStatisticsHandler
import com.torrovo.circuit.sdk.core.js.handlers.DeviceStatisticsHandler as JsDeviceStatisticsHandler

/**
 * The device's statistics for the SDK script: those of [BasicDeviceStatisticsHandler], with the
 * network's type and link speed read from the app's network manager.
 */
class DeviceStatisticsHandler(
    private val deviceStatisticsManager: DeviceStatisticsManager,
    private val networkManager: NetworkManager
) : JsDeviceStatisticsHandler {
    override fun getStatistics(): JsDeviceStatisticsHandler.Statistics =
        object : JsDeviceStatisticsHandler.Statistics by BasicDeviceStatisticsHandler.Statistics(deviceStatisticsManager) {
            override fun getLinkSpeed(): Long = networkManager.linkSpeed
            override fun getNetworkType(): String = networkManager.networkType.name
        }
}
