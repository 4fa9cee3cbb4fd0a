/*
 * Handles the agent switch: while disconnected the request is logged and dropped, otherwise the
 * new agent state goes to the settings repository.
 */
package com.galdeto.unify.drawer

import com.torrovo.circuit.log.Log
import unnamed.LogFormat

internal suspend fun DrawerMenuViewModel.onAgentGroupSwitchClicked(enable: Boolean) {
    if (!isConnected.value) {
        Log.w("DrawerMenuViewModel", "vannot change agent state reconnecting")
        return
    }
    Log.i("DrawerMenuViewModel", LogFormat.format("onAgentGroupSwitchClicked ", enable))
    settingsRepository.setAgentState(enable, null)
}
