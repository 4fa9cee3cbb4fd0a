package com.galdeto.unify.drawer

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.launch

internal suspend fun DrawerMenuViewModel.getGlobalAgent() {
    val user = localUser.value
    // A null user counts as not an agent, so nothing is loaded.
    if (user?.isAgent != true) return
    Log.i("DrawerMenuViewModel", "user is Agent = true")
    val globalAgent = settingsRepository.getGlobalAgentState()
    // The view model itself is the scope the agent state update runs in
    launch { updateAgentState(globalAgent, true) }
}
