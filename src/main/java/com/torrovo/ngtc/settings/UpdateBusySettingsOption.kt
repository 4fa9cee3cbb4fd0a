package com.torrovo.ngtc.settings

import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.settings.BusyType
import unnamed.ResourceIds

/**
 * Reads the current voicemail and alternative-number flow values, so those should be loaded before
 * this runs.
 */
internal suspend fun DefaultSettingsManager.updateBusySettingsOption() {
    val receivedBusySettingsOption = settingsRepository.getSelectedBusyHandlingOption()
    Log.i("DefaultSettingsManager", "updateBusySettingsOptions: busySettingsOptions = $receivedBusySettingsOption")
    if (receivedBusySettingsOption == null) {
        // The selected option flow keeps its previous value here.
        errorEventFlow.emit(ResourceIds.res_UnexpectedError)
    } else if ((receivedBusySettingsOption == BusyType.SendToVM.title && voiceMailAtcEnabledFlow.value.not())
        || (receivedBusySettingsOption == BusyType.SendToAlternativeNumber.title && alternativeNumberFlow.value.isEmpty())
    ) {
        // The stored option cannot be used any more, fall back to default routing
        Log.i("DefaultSettingsManager", "updateBusySettingsOptions: busySettingsOptions = $receivedBusySettingsOption")
        saveBusyHandlingOption(BusyType.DefaultRouting.title)
    } else {
        // valueOf throws if the stored string names no BusyType constant.
        selectedBusyHandlingOptionFlow.value = BusyType.valueOf(receivedBusySettingsOption)
    }
}
