package com.torrovo.ngtc.settings

internal suspend fun DefaultSettingsManager.updateAlternativeNumbers(){
    // Null from the repository becomes an empty list, never null.
    previousAlternativeNumbersFlow.value = settingsRepository.getPreviousAlternativeNumbers() ?: listOf()
    alternativeNumberFlow.value = settingsRepository.getUserAlternativeNumber().orEmpty()
}
