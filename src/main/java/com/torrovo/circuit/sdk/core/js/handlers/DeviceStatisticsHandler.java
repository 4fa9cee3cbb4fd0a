/*
 * Hands out one Statistics object with app and device memory, CPU cores with per-core usage, and
 * network type and link speed; these signatures fix no units.
 */
package com.torrovo.circuit.sdk.core.js.handlers;

import androidx.annotation.Keep;

@Keep
public interface DeviceStatisticsHandler {

    Statistics getStatistics();

    interface Statistics {

        double getAvailableRamApp();

        double getAvailableRamDevice();

        long getLinkSpeed();

        String getNetworkType();

        long getNumberOfCores();

        double[] getUsagePerCore();

        double getUsedRamApp();

        double getUsedRamDevice();

        double getVirtualMemory();
    }
}
