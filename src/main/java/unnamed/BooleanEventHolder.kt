/*
 * Carries telephony's availability on the event bus; isAvailable and value both read the same
 * flag.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event

/**
 * Telephony became available or unavailable.
 */
class BooleanEventHolder(available: Boolean) : Event.DataEvent<Boolean>(available) {
    val isAvailable: Boolean = data

    val value: Boolean = data
}
