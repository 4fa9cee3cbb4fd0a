package com.torrovo.circuit.device.network.state

/** Network connection types with their data path availability and metering */
enum class NetworkState(
        val isDatapathAvailable: Boolean,
        val isMetered: Boolean
) {

    ETHERNET(true, false),
    WIFI(true, false),
    CELL_DATA(true, true), // only a "mobile data" is usually metered
    BLUETOOTH(true, false),
    /**
     * UNKNOWN assumes a data path but treats it as metered.
     */
    UNKNOWN(true, true),
    /**
     * NONE is the only state without a data path.
     */
    NONE(false, false)

}
