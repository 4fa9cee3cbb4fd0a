/*
 * Eight presence values a user can show, from available through invisible.
 */
package com.torrovo.circuit.sdk.model.user

import androidx.annotation.Keep

@Keep
enum class PresenceState {
    AVAILABLE,
    OFFLINE,
    BUSY,
    BUSY_IN_A_CALL,
    BUSY_IN_AN_EXTERNAL_CALL,
    DND,
    AWAY,
    INVISIBLE
}
