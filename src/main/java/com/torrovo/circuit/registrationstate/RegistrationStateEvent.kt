/*
 * Wraps a RegistrationState in an event-bus data event and exposes it as state.
 */
package com.torrovo.circuit.registrationstate

import com.torrovo.circuit.sdk.core.eventbus.Event

class RegistrationStateEvent(state: RegistrationState) : Event.DataEvent<RegistrationState>(state){
    val state: RegistrationState
        get() = data
}
