/*
 * Drives the registration lifecycle (sleep and wake, HTTP and full sign-out, re-login, restart and
 * dispose) and publishes registration state as a StateFlow. Incoming RTC call events, RTC session
 * events and application-manager state changes enter through the on… callbacks. restart takes a
 * RegistrationStateMachine, which links this manager to that interface.
 */
package com.torrovo.circuit.daggercore.providers

import com.torrovo.circuit.connectivitystate.ConnectivityState
import com.torrovo.circuit.registrationstate.RegistrationState
import com.torrovo.ngtc.registrationmanager.ApplicationManagerState
import net.mirivio.protobuf.rtc.RTCCallEvent
import net.mirivio.protobuf.rtc.RTCSessionEvent
import kotlinx.coroutines.flow.StateFlow

interface RegistrationManager {
    val registrationState: StateFlow<RegistrationState>
    val connectivityState: ConnectivityState
    fun forceGo2Sleep()
    fun forceWakeup()
    fun performHttpSignOut()
    fun performSignOut()
    fun performRelogin()
    fun handleFirstConnectSucceed()
    fun restart(stateMachine: RegistrationStateMachine)
    fun dispose()

    fun onRtcCallReceived(event: RTCCallEvent)
    fun onApplicationManagerStateChanged(state: ApplicationManagerState)
    fun onRtcSessionReceived(event: RTCSessionEvent)
    fun isInCall(): Boolean
}
