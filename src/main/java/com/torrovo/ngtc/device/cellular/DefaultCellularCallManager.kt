/*
 * Keeps the latest cellular call state in two places. currentState is a synchronous, nullable
 * value used by isOnCall and logging. The StateFlow is published to collectors and starts at IDLE.
 * While currentState is null, it is seeded once from the telephony wrapper, but only if
 * READ_PHONE_STATE is granted. After that, onCallStateChanged overwrites it and then updates the
 * flow in a coroutine on the application scope.
 */
package com.torrovo.ngtc.device.cellular

import android.Manifest
import com.torrovo.circuit.daggercore.providers.AndroidTelephonyWrapper
import com.torrovo.circuit.daggercore.providers.CellularCallManager
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.cellular.CellularCallState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.ContextHolder
import unnamed.CoroutineScopeHolder
import unnamed.PermissionUtil

class DefaultCellularCallManager(
    private val telephonyManagerWrapper: AndroidTelephonyWrapper,
    private val applicationScope: CoroutineScopeHolder,
    private val contextHolder: ContextHolder,
) : CellularCallManager {
    companion object {
        private const val TAG = "DefaultCellularCallManager"
    }

    private val stateFlow = MutableStateFlow(CellularCallState.IDLE)
    private val readOnlyState = stateFlow.asStateFlow()

    override val state: StateFlow<CellularCallState>
        get() = readOnlyState

    /**
     * Null means the state is not known yet. It stays null until permission allows a query or a
     * broadcast arrives.
     */
    var currentState: CellularCallState? = null

    override val isOnCall: Boolean
        get() {
        return if (PermissionUtil.hasPermissions(contextHolder.appContext, arrayOf(Manifest.permission.READ_PHONE_STATE))) {
            if (currentState == null && PermissionUtil.hasPermissions(contextHolder.appContext, arrayOf(Manifest.permission.READ_PHONE_STATE))) {
                currentState = telephonyManagerWrapper.getCurrentCallState()
            }
            // isOnCall is true only when permission is granted and the state is ANSWERED. RINGING
            // and IDLE both count as not on a call.
            currentState == CellularCallState.ANSWERED
        } else {
            false
        }
    }

    override fun onCallStateChanged(cellularCallState: CellularCallState) {
        // Seeding before the overwrite lets the log below report the previous state instead of
        // null.
        if (currentState == null && PermissionUtil.hasPermissions(contextHolder.appContext, arrayOf(Manifest.permission.READ_PHONE_STATE))) {
            currentState = telephonyManagerWrapper.getCurrentCallState()
        }
        Log.i(TAG, "Cellular Phone state was changed from ${currentState?.name} to ${cellularCallState.name}")
        currentState = cellularCallState
        // The flow is written inside a launched coroutine, so collectors may see the new value
        // after currentState has already changed.
        applicationScope.launch {
            stateFlow.value = cellularCallState
        }
    }
}
