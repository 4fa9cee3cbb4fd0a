package com.torrovo.ngtc.settings

internal suspend fun DefaultSettingsManager.updateAgentState() {
    // A null result leaves the previous flow value unchanged.
    settingsRepository.isSetAgentStatePerGroupSupported()?.let {
        agentGroupSupportedFlow.value = it
    }
}
