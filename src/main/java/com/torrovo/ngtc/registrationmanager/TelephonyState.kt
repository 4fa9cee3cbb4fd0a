/*
 * Four display states of the telephony connection, from idle to down.
 */
package com.torrovo.ngtc.registrationmanager

/**
 * The state of the telephony connection as the app shows it.
 */
enum class TelephonyState {
    IDLE,
    CONNECTED,
    RECONNECTING,
    TELEPHONY_DOWN
}
