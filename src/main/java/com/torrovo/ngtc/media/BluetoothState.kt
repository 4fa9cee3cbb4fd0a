package com.torrovo.ngtc.media

/**
 * The state of the Bluetooth headset and of its audio (SCO) link.
 */
enum class BluetoothState {
    IDLE,
    DEVICE_CONNECTED,
    DEVICE_DISCONNECTED,
    SCO_CONNECTING,
    SCO_CONNECTED,
    SCO_DISCONNECTED,
    SCO_ERROR
}
