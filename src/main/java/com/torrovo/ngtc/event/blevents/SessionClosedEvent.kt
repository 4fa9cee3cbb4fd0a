package com.torrovo.ngtc.event.blevents

import com.torrovo.circuit.sdk.core.eventbus.Event

/**
 * The session was closed, by the server (logout or expiry) or by an HTTP 401.
 */
class SessionClosedEvent(reason: SessionClosedEvent.SessionClosedEnum?) :
    Event.DataEvent<SessionClosedEvent.SessionClosedEnum?>(reason) {

    /**
     * Why the session was closed; value is the name the server sends.
     */
    enum class SessionClosedEnum(val value: String) {
        Unauthorized("UNAUTHORIZED"),
        Expired("EXPIRED"),
        LoggedOut("LOGGED_OUT");

        companion object

        object Parser {
            /**
             * Reads the JSON string the server publishes; an unknown name gives null.
             */
            @JvmStatic
            fun fromValue(json: String): SessionClosedEnum? = json.trim('"').let { v -> entries.firstOrNull { it.value == v } }
        }
    }
}
