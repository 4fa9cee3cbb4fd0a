/*
 * Logs each on-call change and refreshes agent state, but only once agent support is on.
 */
package com.galdeto.unify.drawer

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LogFormat

internal class IsOnCallChangeCollector(private val model: DrawerMenuViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Log.i("DrawerMenuViewModel", LogFormat.format("isOnCallFlow changed ", value))
        // The emitted value is only logged; the refresh reads state itself.
        if (model.isAgentSupported.value) model.refreshAgentState()
    }
}
