/*
 * Carries an optional string as the payload of an event-bus data event.
 */
package com.torrovo.ngtc.event.blevents

import com.torrovo.circuit.sdk.core.eventbus.Event

class StringDataEvent(string: String? = null) : Event.DataEvent<String?>(string) {
    @JvmField
    val stringData: String? = data
}
