/*
 * Turns registration state into a telephony state flow and keeps an availability flag that is set
 * from event bus events. The constructor subscribes to the bus and collects registration state on
 * the app scope. Each registration update and each availability event runs updateTelephonyState.
 * REGISTERED or CONNECTED map to CONNECTED and every other state maps to RECONNECTING. After
 * REGISTERED, a delayed repository check can change the state to TELEPHONY_DOWN.
 */
package com.torrovo.ngtc.telephonystate

import com.torrovo.circuit.daggercore.providers.RegistrationManager
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.registrationstate.RegistrationState
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.ngtc.domain.PhoneCallRepositoryImpl
import com.torrovo.ngtc.registrationmanager.TelephonyState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.BooleanEventHolder
import unnamed.CoroutineScopeHolder
import org.greenrobot.eventbus.Subscribe

class DefaultTelephonyConnectivityManager(
    private val registrationManager: RegistrationManager,
    private val eventBus: EventBus,
    private val phoneCallRepository: PhoneCallRepositoryImpl,
    private val appScope: CoroutineScopeHolder,
) : TelephonyConnectivityManager {
    private val telephonyStateFlow: MutableStateFlow<TelephonyState> =
        MutableStateFlow(TelephonyState.IDLE)

    /**
     * A read-only view, so outside callers cannot write the state.
     */
    override val telephonyState: StateFlow<TelephonyState> = telephonyStateFlow.asStateFlow()

    override val isReconnecting: Boolean
        get() = telephonyStateFlow.value == TelephonyState.RECONNECTING

    /**
     * Starts false and changes only when onTelephonyAvailable receives an event.
     */
    private val telephonyAvailableFlow = MutableStateFlow(false)

    override val isTelephonyAvailable: StateFlow<Boolean> = telephonyAvailableFlow.asStateFlow()

    override val isTelephonyDown: Boolean
        get() = telephonyStateFlow.value == TelephonyState.TELEPHONY_DOWN

    init {
        this.eventBus.register(this)

        appScope.launch {
            registrationManager.registrationState.collect { state ->
                updateTelephonyState(state)
            }
        }
    }

    fun updateTelephonyState(registrationState: RegistrationState) {
        // Captured before the write so the log below compares the new state with the one from
        // before this call.
        val previousState = telephonyStateFlow.value
        // The mapping never yields TELEPHONY_DOWN, so any later update replaces that state with
        // CONNECTED or RECONNECTING.
        val newTelephonyState = when (registrationState) {
            RegistrationState.REGISTERED, RegistrationState.CONNECTED -> TelephonyState.CONNECTED
            else -> TelephonyState.RECONNECTING
        }

        telephonyStateFlow.value = newTelephonyState

        if (registrationState == RegistrationState.REGISTERED) {
            // The check runs 1.5 seconds later without looking at the current state. If
            // registration goes REGISTERED and then CONNECTED within that time, a false result
            // still sets TELEPHONY_DOWN.
            appScope.launch {
                delay(1500L)
                if (phoneCallRepository.isTelephonyAvailable() == false) {
                    telephonyStateFlow.value = TelephonyState.TELEPHONY_DOWN
                    Log.i(
                        "DefaultTelephonyConnectivityManager",
                        "checkTelephonyDown: telephony is down"
                    )
                }
            }
        }

        // Logs only real changes; two RECONNECTING updates in a row log nothing. The delayed
        // TELEPHONY_DOWN write is logged separately above.
        if (previousState != telephonyStateFlow.value) {
            Log.i(
                "DefaultTelephonyConnectivityManager",
                "updateTelephonyState: previous state = $previousState, new state = ${telephonyStateFlow.value.name}"
            )
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    fun onTelephonyAvailable(ev: BooleanEventHolder) {
        val connectivityState = registrationManager.connectivityState.name
        val registrationState = registrationManager.registrationState.value.name
        Log.i(
            "DefaultTelephonyConnectivityManager",
            "onTelephonyAvailable: isAvailable = ${ev.isAvailable}, connectivityState = $connectivityState, registrationState = $registrationState"
        )
        telephonyAvailableFlow.value = ev.isAvailable
        // Re-runs the mapping with the current registration value. The event's flag does not
        // affect which state is chosen.
        updateTelephonyState(registrationManager.registrationState.value)
    }
}
