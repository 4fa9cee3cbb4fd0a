/*
 * Moves registration forward from three kinds of input: RegistrationState, ApplicationManagerState
 * and RegistrationManagerRequest, each with its own advanceState overload. Requests also have a
 * separate advanceForceState entry point, and shouldForceUpdate is a shared flow of booleans.
 */
package com.torrovo.circuit.daggercore.providers

import com.torrovo.circuit.connectivitystate.ConnectivityState
import com.torrovo.circuit.registrationstate.RegistrationState
import com.torrovo.ngtc.registrationmanager.ApplicationManagerState
import com.torrovo.ngtc.registrationmanager.RegistrationManagerRequest
import kotlinx.coroutines.flow.SharedFlow

interface RegistrationStateMachine {
    val connectivityState: ConnectivityState
    val shouldForceUpdate: SharedFlow<Boolean>
    val isInFcmMode: Boolean

    fun advanceState(state: RegistrationState)
    fun advanceState(state: ApplicationManagerState)
    fun advanceForceState(state: RegistrationManagerRequest)
    fun advanceState(state: RegistrationManagerRequest)
    fun dispose()
}
