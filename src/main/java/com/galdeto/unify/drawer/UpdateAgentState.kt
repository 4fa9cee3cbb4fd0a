/*
 * Stores the agent state and the agent flag, then, for agents only, applies whether per-group
 * agent state is supported.
 */
package com.galdeto.unify.drawer

import com.torrovo.circuit.log.Log
import unnamed.LogFormat

internal suspend fun DrawerMenuViewModel.updateAgentState(state: Boolean, isAgent: Boolean) {
    agentState.value = state
    userIsAgent.value = isAgent
    Log.i("DrawerMenuViewModel", LogFormat.format("isAgent = ", isAgent))
    // Both values are stored before this return, so non-agents still update them.
    if (!isAgent) return
    Log.i("DrawerMenuViewModel", LogFormat.format("updateAgentState ", state))
    val isGroupSupported = settingsRepository.isSetAgentStatePerGroupSupported()
    Log.i("DrawerMenuViewModel", "isGroupSupported = $isGroupSupported")
    applyGroupSupport(isGroupSupported, state)
}
