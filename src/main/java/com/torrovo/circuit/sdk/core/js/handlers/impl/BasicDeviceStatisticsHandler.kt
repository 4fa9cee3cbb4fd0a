/*
 * Supplies device statistics through the DeviceStatisticsHandler interface. getStatistics wraps
 * the manager in a new Statistics object. Its RAM, core-count and per-core-usage getters forward
 * to the manager, while link speed, network type and virtual memory log a warning and return fixed
 * -1 values.
 */
package com.torrovo.circuit.sdk.core.js.handlers.impl

import com.torrovo.circuit.sdk.core.device.DeviceStatisticsManager
import com.torrovo.circuit.sdk.core.js.handlers.DeviceStatisticsHandler
import com.torrovo.circuit.sdk.log.Log

/**
 * Implementation of the [DeviceStatisticsHandler] based on the [DeviceStatisticsManager].
 */
class BasicDeviceStatisticsHandler(private val deviceStatisticsManager: DeviceStatisticsManager) :
    DeviceStatisticsHandler {

    private companion object {
        private const val LOG_TAG = "BasicDeviceStatisticsHandler"
    }

    /**
     * Returns a new wrapper on each call and caches nothing, so each getter reads the manager at
     * the moment it is called.
     */
    override fun getStatistics(): DeviceStatisticsHandler.Statistics = Statistics(deviceStatisticsManager)

    class Statistics(private val deviceStatisticsManager: DeviceStatisticsManager) : DeviceStatisticsHandler.Statistics {
        override fun getAvailableRamApp(): Double = deviceStatisticsManager.getAvailableRamApp()
        override fun getAvailableRamDevice(): Double = deviceStatisticsManager.getAvailableRamDevice()
        // Logs a warning on every call and always returns -1, whatever the actual connection.
        override fun getLinkSpeed(): Long {
            Log.w(LOG_TAG, "getLinkSpeed: not implemented")

            return -1L
        }
        override fun getNetworkType(): String {
            Log.w(LOG_TAG, "getNetworkType: not implemented")

            // Returns "-1" as text because the interface declares a String return type.
            return "-1"
        }
        override fun getNumberOfCores(): Long = deviceStatisticsManager.getNumberOfCores()
        // Nullable: a null from the manager is passed through unchanged.
        override fun getUsagePerCore(): DoubleArray? = deviceStatisticsManager.getUsagePerCore()
        override fun getUsedRamApp(): Double = deviceStatisticsManager.getUsedRamApp()
        override fun getUsedRamDevice(): Double = deviceStatisticsManager.getUsedRamDevice()
        // Logs a warning on every call and always returns -1.0.
        override fun getVirtualMemory(): Double {
            Log.w(LOG_TAG, "getVirtualMemory: not implemented")

            return -1.0
        }
    }
}
